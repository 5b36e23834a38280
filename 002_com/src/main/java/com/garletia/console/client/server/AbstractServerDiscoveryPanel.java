/*
 * Lists servers the discovery service has found but that are not yet registered, in a paged grid
 * with checkboxes and an editable Name column, and registers the checked ones. doShowPage builds
 * the whole view from scratch: an RPC proxy and a reader feed a paging loader, which fills the
 * store behind the grid. Selection changes enable or disable the two register buttons. register
 * clears the panel and sends the checked ids and names to the server service; it then either goes
 * back to the dashboard or rebuilds the page through doShowPage to show errors. Subclasses supply
 * onSuccessfulRegistration, which is called only when at least one server was registered and none
 * failed.
 */
package com.garletia.console.client.server;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.rpc.DiscoveryServiceAsync;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.web.client.Galaxy;
import org.mule.galaxy.ee.web.client.util.UIUtil;
import org.mule.galaxy.web.client.ui.ProgressIndicatorPopup;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.rpc.AbstractCallback;

public abstract class AbstractServerDiscoveryPanel extends AbstractFlowComposite {
    private MenuPanel serverMenuPanel;
    private Galaxy galaxy;
    /**
     * Shared between the grid built in doShowPage and register, which reads its checked rows; it
     * is replaced each time doShowPage runs.
     */
    private CheckBoxSelectionModel<BeanModel> sm;
    /**
     * Both buttons are created in doShowPage and switched together by toggleToolbarButtons, so
     * that method can only run after doShowPage has created them.
     */
    private ToolbarButton registerBtn;
    private ToolbarButton groupRegisterBtn;
    private final DiscoveryServiceAsync discoveryService;
    private final ServerServiceAsync<? extends AbstractServer> serverService;

    public AbstractServerDiscoveryPanel(MenuPanel serverMenuPanel, Galaxy galaxy, DiscoveryServiceAsync service,
        ServerServiceAsync<? extends AbstractServer> serverService) {
        this.serverMenuPanel = serverMenuPanel;
        this.galaxy = galaxy;
        this.discoveryService = service;
        this.serverService = serverService;
    }

    @Override
    public void doShowPage() {
        super.doShowPage();

        // Each load asks the discovery service for up to 200 servers, starting at the offset from
        // the paging config; the list the callback receives goes to the reader below.
        RpcProxy<List<? extends AbstractServer>> proxy = new RpcProxy<List<? extends AbstractServer>>() {
            @Override
            protected void load(Object loadConfig, AsyncCallback<List<? extends AbstractServer>> callback) {
                PagingLoadConfig config = (PagingLoadConfig) loadConfig;
                discoveryService.getDiscoveredServers(config.getOffset(), 200, callback);
            }
        };

        // The service answers a list: the paging loader takes it as a page from the requested offset.
        BeanModelReader reader = new BeanModelReader() {
            @Override
            protected ListLoadResult<ModelData> newLoadResult(Object loadConfig, List<ModelData> models) {
                int offset = ((PagingLoadConfig) loadConfig).getOffset();
                return new BasePagingLoadResult<ModelData>(models, offset, offset + models.size());
            }
        };
        // The loader ties the proxy and the reader together; with remote sort off, sorting works
        // on the rows already loaded instead of issuing another service call.
        final PagingLoader<PagingLoadResult<AbstractServer>> loader = new BasePagingLoader(proxy, reader);
        loader.setRemoteSort(false);
        // Starts the first request right away; the store bound below gets the rows when the
        // asynchronous answer arrives.
        loader.load();

        // The toolbar pages in steps of 50 and drives the loader through bind, so its next and
        // previous buttons change the offset the proxy sends.
        PagingToolBar toolBar = new PagingToolBar(50);
        toolBar.bind(loader);
        toolBar.setShowToolTips(true);

        final ListStore<BeanModel> store = new ListStore<BeanModel>(loader);
        store.setMonitorChanges(true);

        final List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

        // Allows many rows to be checked; each change enables the register buttons when at least
        // one row is checked and disables them when none is.
        sm = new CheckBoxSelectionModel<BeanModel>();
        sm.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                List<BeanModel> sel = se.getSelection();
                toggleToolbarButtons(sel.size() > 0);
            }
        });
        sm.setSelectionMode(Style.SelectionMode.MULTI);
        // The checkbox column comes first in the column model.
        configs.add(sm.getColumn());

        ColumnConfig column = new ColumnConfig("name", "Name", 150);
        TextField<String> text = new TextField<String>();
        text.setAllowBlank(false);
        text.setAutoValidate(true);
        // An edited name must not be blank; the edited value reaches the bean only once the store
        // commits its changes.
        column.setEditor(new CellEditor(text));
        configs.add(column);
        configs.add(new ColumnConfig("version", "Version", 150));
        configs.add(new ColumnConfig("agentVersion", "Agent Version", 150));
        ColumnConfig hostConfig = new ColumnConfig("hostIp", "Host", 150);
        configs.add(hostConfig);

        final ColumnModel cm = new ColumnModel(configs);
        ContentPanel cp = new FullContentPanel();
        cp.setHeading("Unregistered Servers");

        ToolbarButtonBar buttonBar = new ToolbarButtonBar();
        cp.add(buttonBar);

        final EditorGrid<BeanModel> grid = new EditorGrid<BeanModel>(store, cm);
        grid.setAutoExpandColumn("name");
        grid.setAutoWidth(true);
        grid.setAutoHeight(true);
        grid.setBorders(true);
        // The selection model serves both as a plugin, so it can draw and handle the checkbox
        // column, and as the grid's selection model.
        grid.addPlugin(sm);
        grid.setSelectionModel(sm);
        cp.add(grid);
        cp.setBottomComponent(toolBar);

        buttonBar.add(new FillToolItem());

        registerBtn = new ToolbarButton("Register", new SelectionListener<ToolbarButtonEvent>() {
            @Override
            public void componentSelected(ToolbarButtonEvent ce) {
                // Commits pending cell edits so that register reads the edited names from the
                // beans instead of the discovered ones.
                store.commitChanges();
                // A null group list registers the servers without adding them to any group.
                register(null);

            }
        });
        registerBtn.setId("SERVER_UNREGISTERED_BUTTON_REGISTER_ID");
        buttonBar.add(registerBtn);

        groupRegisterBtn = new ToolbarButton("Register & Add To Group");
        groupRegisterBtn.setId("SERVER_UNREGISTERED_BUTTON_REGISTER_AND_ADD_TO_GROUP_ID");
        // The menu starts empty and is filled when the group list arrives, so the button offers no
        // choices until then.
        groupRegisterBtn.setMenu(createGroupMenu());
        buttonBar.add(groupRegisterBtn);

        ToolbarButton newBtn = new ToolbarButton("New Server");
        newBtn.setId("SERVER_UNREGISTERED_BUTTON_REGISTER_NEW_SERVER_ID");
        newBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
            @Override
            public void componentSelected(ToolbarButtonEvent ce) {
                History.newItem("servers/new");
            }
        });
        buttonBar.add(newBtn);

        Button refreshBtn = new Button();
        refreshBtn.setId("SERVER_UNREGISTERED_BUTTON_REFRESH_ID");
        refreshBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Reloads from the first row, again asking for 200 servers, whatever page is
                // currently shown.
                loader.load(0, 200);
            }
        });

        refreshBtn.setIcon(GXT.IMAGES.paging_toolbar_refresh());
        refreshBtn.setStyleName("toolbar-btn");

        buttonBar.add(refreshBtn);

        // Nothing is checked on a freshly built grid, so registering stays disabled until the user
        // picks a row.
        toggleToolbarButtons(false);

        panel.add(cp);
    }

    /**
     * Builds the menu for "Register & Add To Group". The menu is returned at once and filled later
     * by the asynchronous group call; each item registers the checked servers into that one group.
     */
    private Menu createGroupMenu() {
        final Menu menu = new Menu();

        serverService.getServerGroups(false, new AbstractCallback<List<ServerGroup>>(serverMenuPanel) {
            public void onCallSuccess(List<ServerGroup> groups) {
                // Sorts by ServerGroup's natural order, so the items appear in that order and not
                // in the order the service sent.
                Collections.sort(groups);

                for (final ServerGroup g : groups) {
                    MenuItem item = new MenuItem(g.getName());
                    item.setItemId(g.getId());

                    item.addSelectionListener(new SelectionListener<MenuEvent>() {
                        @Override
                        public void componentSelected(MenuEvent menuEvent) {
                            // A one-element list holding just this group's id.
                            register(Arrays.asList(g.getId()));
                        }
                    });
                    menu.add(item);
                }
            }
        });

        return menu;
    }

    /**
     * Registers every checked server and adds them to the given groups, or to none when the list
     * is null. The panel is emptied and a progress popup is shown while the call runs. A failed
     * call or any per-server error rebuilds the page through doShowPage, which loads fresh data
     * and a fresh group menu.
     */
    private void register(List<String> groupIds) {
        panel.clear();

        final ProgressIndicatorPopup registerProgress = new ProgressIndicatorPopup();
        registerProgress.show();

        // Maps each server id to its current name, possibly edited; the same map is passed to the
        // error message builder afterwards.
        final HashMap<String, String> idAndName = new HashMap<String, String>();
        for (BeanModel si : sm.getSelectedItems()) {
            AbstractServer server = si.getBean();
            idAndName.put(server.getId(), server.getName());
        }

        serverService.register(idAndName, groupIds, new AbstractCallback<Map<String, Exception>>(serverMenuPanel,
            40000) {

            // When the whole call fails, the page is rebuilt so the user can retry, and a general
            // error message is shown.
            public void onCallFailure(Throwable caught) {
                registerProgress.hide();
                doShowPage();
                serverMenuPanel.setMessage("There were errors registering the servers.");
            }

            public void onCallSuccess(Map<String, Exception> m) {
                registerProgress.hide();

                // The answer maps ids to exceptions for the servers that failed. Any entry keeps
                // the user here: for example, one failure among three checked servers rebuilds the
                // page and passes the names and errors to UIUtil to build the message.
                if (m.size() > 0) {
                    doShowPage();
                    serverMenuPanel.setMessage(UIUtil.getBulkItemExceptionMessage("registering", "server {0}",
                        idAndName, m));
                } else if (idAndName.size() > 0) {
                    // Every checked server registered without error: show a message on the
                    // dashboard, then let the subclass react; m is always empty here.
                    galaxy.setMessageAndGoto("dashboard", "Servers were registered.");

                    onSuccessfulRegistration(m);
                } else {
                    // Nothing was checked, so there is nothing to report and the user simply
                    // returns to the dashboard.
                    History.newItem("dashboard");
                }
            }
        });
    }

    /**
     * Called after registration succeeded for every checked server; the map passed in is always
     * empty.
     */
    public abstract void onSuccessfulRegistration(Map<String, Exception> errors);

    /**
     * Enables or disables both register buttons together; true means at least one row is checked.
     */
    private void toggleToolbarButtons(boolean b) {
        registerBtn.setEnabled(b);
        groupRegisterBtn.setEnabled(b);
    }
}
