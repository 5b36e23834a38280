/*
 * Shows raised alerts in a paged, checkbox-selectable grid, either for one server (when a server
 * is passed in) or for all servers, with an extra server column and a help header. doShowPage
 * wires an RPC proxy that fetches 15 alerts per page from the alert service, a row expander that
 * shows details for threshold, exception, log and URL-health alerts, and a row style for unread
 * alerts. The selection drives the toolbar: Mark as Read and Delete act on the selected ids, or on
 * all alerts once the user accepts the select-all prompt. Each successful action and each loader
 * load refreshes the module's alert notification handler. The fields built in doShowPage and
 * createToolBar must exist before any listener or callback runs.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.core.XTemplate;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.LoadListener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridView;
import com.extjs.gxt.ui.client.widget.grid.GridViewConfig;
import com.extjs.gxt.ui.client.widget.grid.RowExpander;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.garletia.console.alert.AlertSeverity;
import com.garletia.console.alert.RaisedAlert;
import com.garletia.console.client.ConsoleConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.grid.RowExpanderAwareCheckBoxSelectionModel;
import org.mule.galaxy.web.client.ui.grid.SelectionAwareGrid;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * Builds its widgets in doShowPage rather than in the constructor, and adds the finished content
 * panel to the inherited panel field.
 */
public class RaisedAlertsListPanel extends AbstractFlowComposite {

    private static final String PANEL_TITLE = "View Alerts";
    /**
     * Stays null for the all-servers view; that choice picks the panel type, adds the server
     * column and is passed to the all-alerts service calls.
     */
    private String serverId;
    private MenuPanel menuPanel;
    private PagingLoader<PagingLoadResult<RaisedAlert>> loader;
    private CheckBoxSelectionModel<BeanModel> selectionModel;
    private ToolbarButton markAsRead;
    private ToolbarButton deleteBtn;
    /**
     * Becomes true only through the "Yes" anchor of the prompt; while it is true, both toolbar
     * buttons call the all-alerts service methods instead of sending the selected ids.
     */
    private boolean selectAll;
    private AlertServiceAsync alertService;
    private LayoutContainer selectAllContainer;
    private ToolBar buttonBar;
    private PagingToolBar pagingToolbar;
    private ContentPanel contentPanel;
    /**
     * Holds the most recently scheduled mark-as-read timer; each qualifying cell click replaces it
     * with a new one.
     */
    private Timer viewTimer;
    private final AlertModule alertModule;
    private final ConsoleConstants alertConstants;

    /**
     * A null server leaves serverId null, which gives the all-servers view.
     */
    public RaisedAlertsListPanel(MenuPanel menuPanel, AlertModule alertModule, AbstractServer server) {
        this.menuPanel = menuPanel;
        this.alertModule = alertModule;
        this.alertService = alertModule.getAlertService();
        if (server != null) {
            this.serverId = server.getId();
        }
        alertConstants = alertModule.getAlertConstants();
    }

    /**
     * Delegates with a null server, so this panel lists alerts of every server.
     */
    public RaisedAlertsListPanel(MenuPanel menuPanel, AlertModule alertModule) {
        this(menuPanel, alertModule, null);
    }

    @Override
    public void doShowPage() {
        super.doShowPage();
        // create the data proxy
        RpcProxy<PagingLoadResult<RaisedAlert>> proxy = new RpcProxy<PagingLoadResult<RaisedAlert>>() {

            // The loader's offset and limit go straight to the service. For example, the third
            // page with a limit of 15 requests offset 30 and limit 15; the BeanModelReader then
            // wraps each RaisedAlert in a BeanModel for the store.
            protected void load(Object config, AsyncCallback<PagingLoadResult<RaisedAlert>> callback) {
                PagingLoadConfig loadConfig = (PagingLoadConfig) config;
                alertService.getRaisedAlerts(serverId, loadConfig.getOffset(), loadConfig.getLimit(), callback);
            }

        };

        // set up the model reader
        BeanModelReader reader = new BeanModelReader();

        // create the paging loader using the data proxy and model reader
        loader = new BasePagingLoader(proxy, reader);
        // Sorting by column headers reorders only the rows already loaded for the current page.
        loader.setRemoteSort(false);

        // set the page size by configuring the loader instance
        loader.setLimit(15);
        loader.load();
        // The toolbar page size of 15 has to match the loader limit, because the selection
        // listener compares the selection size with loader.getLimit().
        pagingToolbar = new PagingToolBar(15);
        pagingToolbar.bind(loader);

        // create the data store bound to the paging loader
        final ListStore<BeanModel> store = new ListStore<BeanModel>(loader);
        // With change monitoring on, model.set calls such as the one in markAsRead update the
        // displayed row.
        store.setMonitorChanges(true);

        // Only the all-servers view gets a heading and the inline help tip; the single-server view
        // uses a padded panel with neither.
        if (serverId == null) {
            contentPanel = new FullContentPanel();
            contentPanel.setHeading(PANEL_TITLE);
            InlineHelpPanel helpPanel = new InlineHelpPanel(alertConstants.admin_Alerts_Tip());
            contentPanel.setTopComponent(helpPanel);
        } else {
            contentPanel = new PaddedContentPanel();
        }
        contentPanel.setBottomComponent(pagingToolbar);

        ToolBar toolbar = createToolBar();

        // grid column configuration
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        
        // The checkbox column is added first, so it is column index 0; the CellClick listener
        // relies on that to ignore checkbox clicks.
        selectionModel = new RowExpanderAwareCheckBoxSelectionModel();
        selectionModel.bind(store);
        columns.add(selectionModel.getColumn());

        // Each tpl block renders only for its kind of alert, and the source paragraph of a
        // threshold alert appears only when sourcePresent is true. Text values are HTML-encoded;
        // urlStatus is printed raw and only when it is above -1.
        XTemplate tpl = XTemplate.create("<div class=\"alert-expanded-text\">"
                                         + "<tpl if=\"thresholdAlert == true\">"
                                         + "<tpl if=\"sourcePresent == true\">"
                                         + "<p><b>Source:</b> <p>{source:htmlEncode}</p>"
                                         + "</tpl>"
                                         + "<p><b>Threshold:</b> {threshold:htmlEncode}</p>"
                                         + "<p><b>Actual Value:</b> {actualValue:htmlEncode}</p>"
                                         + "</tpl>"
                                         + "<tpl if=\"exceptionAlert == true\">"
                                         + "<p><b>Message:</b> {exceptionFullMessage:htmlEncode}</p>" 
                                         + "<p><b>Root Cause:</b> {exceptionRootCause:htmlEncode}</p>"
                                         + "</tpl>"
                                         + "<tpl if=\"logAlert == true\">"
                                         + "<p><b>Line:</b> {logLine:htmlEncode}</p>" 
                                         + "<p><b>File:</b> {logFile:htmlEncode}</p>"
                                         + "</tpl>"
                                         + "<tpl if=\"urlHealthAlert == true\">"
                                         + "<p><b>URL:</b> {source:htmlEncode}</p>"
                                         + "<tpl if=\"urlStatus &gt; -1 \">"
                                         + "<p><b>Status:</b> {urlStatus}</p>"
                                         + "</tpl>"
                                         + "<p><b>Message:</b> {urlMessage:htmlEncode}</p>"
                                         + "</tpl>"
                                         + "</div>");
        RowExpander expander = new RowExpander();
        expander.setTemplate(tpl);
        // The default renderer is kept so the replacement below can delegate to it.
        final GridCellRenderer<ModelData> originalRowExpanderRenderer = expander.getRenderer();
        expander.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model,
                                 String property,
                                 ColumnData config,
                                 int rowIndex,
                                 int colIndex,
                                 ListStore<ModelData> store,
                                 Grid<ModelData> grid) {
                final RaisedAlert alert = ((BeanModel) model).<RaisedAlert>getBean();
                // Only these four alert kinds get an expand control. Any other alert returns null,
                // so its expander cell stays empty and the row cannot be expanded.
                if (alert.isExceptionAlert() || alert.isThresholdAlert() || alert.isLogAlert() || alert.isUrlHealthAlert()) {
                    return originalRowExpanderRenderer.render(model, property, config, rowIndex, colIndex, store, grid);
                }
                return null;
            }
        });
        
        // The expander takes column index 1, right after the checkbox column.
        columns.add(expander);

        // A 24-pixel column with no header text that renders the severity as an icon.
        ColumnConfig severityIcon = new ColumnConfig("severity", 24);
        severityIcon.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model,
                                 String property,
                                 ColumnData config,
                                 int rowIndex,
                                 int colIndex,
                                 ListStore<ModelData> store,
                                 Grid<ModelData> grid) {
                AlertSeverity severity = model.<AlertSeverity>get(property);
                // The icon is looked up from the severity's name through AlertModule's static
                // helper.
                return AlertModule.getAlertSeverityIcon(severity.getName());
            }

        });
        columns.add(severityIcon);

        // The same severity property is shown again, as capitalized text, in an 80-pixel column.
        ColumnConfig severityName = new ColumnConfig("severity", AlertHeader.SEVERITY.getName(), 80);
        severityName.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model,
                                 String property,
                                 ColumnData config,
                                 int rowIndex,
                                 int colIndex,
                                 ListStore<ModelData> store,
                                 Grid<ModelData> grid) {
                AlertSeverity severity = model.<AlertSeverity>get(property);
                return Format.capitalize(severity.getName());
            }

        });
        columns.add(severityName);

        // The server column exists only in the all-servers view. Columns after it shift by one,
        // which the CellClick check (index > 0) does not depend on.
        if (serverId == null) {
            ColumnConfig server = new ColumnConfig("serverName", AlertHeader.SERVER_OR_GROUP.getName(), 120);
            columns.add(server);
        }
        final ColumnConfig name = new ColumnConfig("name", AlertHeader.NAME.getName(), 160);
        columns.add(name);

        final ColumnConfig desc = new ColumnConfig("description", "Description", 200);
        columns.add(desc);

        // The column is keyed on "date", but its renderer reads the numeric "timestamp" property
        // and shows it with Date.toString.
        ColumnConfig date = new ColumnConfig("date", AlertHeader.DATE.getName(), 160);
        date.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model,
                                 String property,
                                 ColumnData config,
                                 int rowIndex,
                                 int colIndex,
                                 ListStore<ModelData> store,
                                 Grid<ModelData> grid) {
                Long timestamp = model.<Long>get("timestamp");
                return (new Date(timestamp)).toString();
            }

        });
        columns.add(date);

        // column model
        ColumnModel cm = new ColumnModel(columns);

        // The grid shares the same store, and therefore the same paging loader, as the paging
        // toolbar.
        final BasicGrid<BeanModel> grid = new SelectionAwareGrid(store, cm);
        GridView view = new GridView();
        GridViewConfig viewConfig = new GridViewConfig() {

            @Override
            public String getRowStyle(ModelData model, int rowIndex, ListStore<ModelData> ds) {
                // Only an explicit false gets the unread style; a missing (null) read flag renders
                // like a read alert.
                Boolean b = model.<Boolean>get("read");
                if (b != null && b.booleanValue() == false) {
                    return "alert-row-unread";
                } else{
                    return super.getRowStyle(model, rowIndex, ds);
                }
            }

        };
        view.setViewConfig(viewConfig);
        grid.setView(view);
        // The description column takes up the leftover width but never shrinks below 200 pixels.
        grid.setAutoExpandColumn("description");
        grid.setAutoExpandMin(200);
        grid.enableQuickTip();
        // The checkbox selection model is registered both as a plugin and as the grid's selection
        // model.
        grid.addPlugin(selectionModel);
        grid.setSelectionModel(selectionModel);
        // The expander also has to be added as a plugin, besides being a column.
        grid.addPlugin(expander);

        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                final GridEvent<BeanModel> ge = (GridEvent<BeanModel>) be;

                final BeanModel model = ge.getModel();
                if (ge.getColIndex() > 0) {
                    // Clicks outside the checkbox column mark the alert as read
                    // on the server after a three second delay
                    viewTimer = new Timer() {

                        // Sends a one-element id array; when the call succeeds, markAsRead updates
                        // the local model. The timer is cancelled after its single run. Earlier
                        // timers stay scheduled, so two rows clicked within three seconds are both
                        // marked.
                        public void run() {
                            List<BeanModel> modelList = new ArrayList<BeanModel>();
                            modelList.add(model);
                            alertService.markRaisedAlertsAsRead(toStringArray(modelList), new AbstractCallback<Void>(menuPanel) {

                                public void onCallSuccess(Void result) {
                                    markAsRead(model);
                                }

                            });
                            cancel();
                        }

                    };
                    // The 3000 ms delay means a brief click on a row does not mark it until three
                    // seconds have passed.
                    viewTimer.schedule(3000);
                }
            }

        });

        // Runs after every load (initial load, page change, refresh) to reset the new-alert count
        // and clear any select-all prompt left from the previous page.
        grid.getStore().getLoader().addLoadListener(new LoadListener() {
            @Override
            public void loaderLoad(LoadEvent le) {
                super.loaderLoad(le);
                refresh();
            }

        });

        // Both buttons start disabled and are enabled only while at least one row is selected.
        toggleToolbarButtons(false);

        selectionModel.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                List<BeanModel> sel = se.getSelection();
                toggleToolbarButtons(sel.size() > 0);
                // The prompt appears only when a whole page is selected and more alerts exist. For
                // example, 15 selected out of 40 prompts, but 15 out of 15 does not. Any other
                // selection clears selectAll and the prompt, so unticking one row leaves select-all
                // mode.
                if (se.getSelection().size() == loader.getLimit() && se.getSelection().size() < loader.getTotalCount()) {
                    promptSelectAllAlerts();
                } else {
                    selectAll = false;
                    selectAllContainer.removeAll();
                }
            }

        });

        // The toolbar sits above the grid, and the paging toolbar is the panel's bottom component.
        contentPanel.add(toolbar);
        contentPanel.add(grid);
        panel.add(contentPanel);
    }

    /**
     * Used by every toolbar action. It re-enables both buttons whether the call succeeds or fails;
     * on success it also clears the prompt and reloads the current page.
     */
    class RefreshingCallback extends AbstractCallback<Void> {

        public RefreshingCallback() {
            super(menuPanel);
        }

        @Override
        protected void onCallFailure(Throwable caught) {
            // The buttons are re-enabled before the base failure handling runs, so a failed call
            // does not leave the toolbar locked.
            toggleButtons(true);
            super.onCallFailure(caught);
        }

        public void onCallSuccess(Void result) {
            toggleButtons(true);
            selectAllContainer.removeAll();
            // Reloading picks up the server-side changes, such as deleted rows or cleared unread
            // styles.
            loadAndRefresh();
        }

    }

    /**
     * Fills the buttonBar field, which promptSelectAllAlerts lays out again later. The select-all
     * container sits on the left, and FillToolItem pushes both buttons to the right edge.
     */
    private ToolBar createToolBar() {
        buttonBar = new ToolBar();

        selectAllContainer = new LayoutContainer();
        selectAllContainer.setStyleName("alert-select-all");

        buttonBar.add(selectAllContainer);
        buttonBar.add(new FillToolItem());

        markAsRead = new ToolbarButton("Mark as Read");
        markAsRead.setId("RAISED_ALERTS_PANEL_BUTTON_MARK_AS_READ_ID");
        markAsRead.setStyleName("toolbar-btn_left");
        markAsRead.setToolTip(alertConstants.admin_Alerts_Mark_as_Read());
        markAsRead.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {

            public void componentSelected(ToolbarButtonEvent ce) {
                // Both buttons stay disabled until RefreshingCallback runs, which blocks a second
                // submit while the call is pending.
                toggleButtons(false);
                // In select-all mode the all-alerts call (of this panel's server, or of every server
                // when it has none) is used instead of the ids of the visible page.
                if (selectAll) {
                    alertService.markAllRaisedAlertsAsRead(serverId, new RefreshingCallback());
                } else {
                    alertService.markRaisedAlertsAsRead(getSelectedIds(), new RefreshingCallback());
                }
            }

        });
        buttonBar.add(markAsRead);

        deleteBtn = new ToolbarButton("Delete");
        deleteBtn.setId("RAISED_ALERTS_PANEL_BUTTON_DELETE_ID");
        deleteBtn.setStyleName("toolbar-btn_right");
        deleteBtn.setToolTip(alertConstants.admin_Alerts_Delete());
        deleteBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {

            public void componentSelected(ToolbarButtonEvent ce) {
                // Mirrors Mark as Read: select-all mode calls deleteAllRaisedAlerts with serverId,
                // and otherwise only the selected ids on this page are deleted.
                toggleButtons(false);
                if (selectAll) {
                    alertService.deleteAllRaisedAlerts(serverId, new RefreshingCallback());
                } else {
                    alertService.deleteRaisedAlerts(getSelectedIds(), new RefreshingCallback());
                }
            }

        });
        buttonBar.add(deleteBtn);

        return buttonBar;
    }

    /**
     * Appends a question label and Yes/No anchors to the select-all container. With 40 alerts in
     * total, the label reads "Would you like to select all 40 alerts?". Yes sets selectAll and
     * swaps in a confirmation label; No clears the flag and the prompt.
     */
    protected void promptSelectAllAlerts() {
        Label selectAllLabel = new Label();
        selectAllLabel.setId("RAISED_ALERTS_PANEL_LABEL_SELECT_ALL_ID");
        selectAllLabel.setText("Would you like to select all " + loader.getTotalCount() + " alerts?");
        selectAllLabel.addStyleName("alert-select-all-label");
        selectAllContainer.add(selectAllLabel);

        Anchor yes = new Anchor("Yes");
        yes.getElement().setId("RAISED_ALERTS_PANEL_ANCHOR_SELECT_ALL_YES_ID");
        yes.addStyleName("alert-select-all-anchor");
        yes.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                selectAll = true;
                selectAllContainer.removeAll();
                Label selectAllLabel = new Label();
                selectAllLabel.setId("RAISED_ALERTS_PANEL_LABEL_FEEDBACK_SELECT_ALL_ID");
                selectAllLabel.setText("All " + loader.getTotalCount() + " alerts have been selected.");
                selectAllLabel.addStyleName("alert-select-all-label");
                selectAllContainer.add(selectAllLabel);
                selectAllContainer.layout();
            }

        });
        selectAllContainer.add(yes);

        Anchor no = new Anchor("No");
        no.getElement().setId("RAISED_ALERTS_PANEL_ANCHOR_SELECT_ALL_NO_ID");
        no.addStyleName("alert-select-all-anchor");
        no.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                selectAll = false;
                selectAllContainer.removeAll();
            }

        });
        selectAllContainer.add(no);

        // The GWT widgets were added to GXT containers after rendering, so these three containers
        // have to be laid out again for the prompt to appear.
        selectAllContainer.layout();
        buttonBar.layout();
        contentPanel.layout();
    }

    /**
     * Covers only the rows selected on the current page; select-all mode does not go through this
     * method.
     */
    protected String[] getSelectedIds() {
        List<BeanModel> selected = selectionModel.getSelectedItems();
        return toStringArray(selected);
    }

    /**
     * Reads each model's "id" property in selection order; an empty list gives an empty array.
     */
    private String[] toStringArray(List<BeanModel> selected) {
        List<String> ids = new ArrayList<String>();
        for (BeanModel model : selected) {
            ids.add(model.<String>get("id"));
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Enables or disables both toolbar buttons together; the selection listener uses it to follow
     * whether any row is selected.
     */
    protected void toggleToolbarButtons(boolean b) {
        deleteBtn.setEnabled(b);
        markAsRead.setEnabled(b);
    }

    /**
     * pagingToolbar.refresh reloads the current page at the same offset, and refresh then updates
     * the notification handler. The load listener calls refresh again when the reload finishes.
     */
    protected void loadAndRefresh() {
        pagingToolbar.refresh();
        refresh();
    }

    /**
     * Resets the new-alert count, asks the notification handler to refresh its alerts, and removes
     * any select-all prompt.
     */
    protected void refresh() {
        alertModule.getAlertNotificationHandler().resetNewAlertCount();
        alertModule.getAlertNotificationHandler().refreshAlerts();
        selectAllContainer.removeAll();
    }

    /**
     * Sets the read flag only on the client after the server has accepted it; with store change
     * monitoring on, the row is redrawn without the unread style.
     */
    protected void markAsRead(BeanModel model) {
        model.set("read", true);
        alertModule.getAlertNotificationHandler().resetNewAlertCount();
    }

    /**
     * Used by the button handlers and RefreshingCallback to lock and unlock the toolbar around a
     * service call.
     */
    private void toggleButtons(boolean b) {
        deleteBtn.setEnabled(b);
        markAsRead.setEnabled(b);
    }

}
