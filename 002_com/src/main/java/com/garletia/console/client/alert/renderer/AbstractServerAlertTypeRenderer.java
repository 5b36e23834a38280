/*
 * Builds the "Server or Group" combo box shared by alert renderers that target a server, and
 * writes the chosen destination back into the alert. renderServersComboBox creates the store and
 * the combo, then populateServers asynchronously fills the store with a placeholder entry followed
 * by the suggested destinations, preselecting the one the alert already holds. The combo's
 * selection listener records the pick in selectedServer and calls one of two empty hooks, which
 * subclasses override to react. populateDTO reads the combo's current selection rather than
 * selectedServer. disabledFields and toggleFieldWidgets let subclasses enable or disable their own
 * fields from a server's status.
 */
package com.garletia.console.client.alert.renderer;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.google.gwt.user.client.Element;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;
import com.garletia.console.client.server.ServerUIUtil;

import java.util.ArrayList;
import java.util.List;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.ui.field.BasicComboBox;
import org.mule.galaxy.web.rpc.AbstractCallback;

public abstract class AbstractServerAlertTypeRenderer extends
        AbstractAlertTypeRenderer {

    /**
     * Wraps ServerTypeDestination beans as BeanModels for the combo store, and also builds the
     * placeholder model in getNullModel.
     */
    public final BeanModelFactory serverTypeBeanFactory = BeanModelLookup.get()
            .getFactory(ServerTypeDestination.class);
    protected ComboBox<BeanModel> serverCombo;
    protected ListStore<BeanModel> serverStore;
    /**
     * Fields switched on or off by toggleFieldWidgets; the list starts empty, so toggling does
     * nothing until setOnServerDownFields supplies fields.
     */
    protected List<Field<?>> disabledFields = new ArrayList<Field<?>>();
    /**
     * Set only through setSelectedServer, which the combo's selection listener calls;
     * getSelectedServers and getSelectedServerIds read the combo itself instead.
     */
    private ServerTypeDestination selectedServer;
    /**
     * The label is chosen from this flag when the combo is built, and the group filter reads it
     * when the server list arrives, so it must be set before renderServersComboBox.
     */
    private boolean disallowGroups;

    public AbstractServerAlertTypeRenderer(AlertDefinition alert,
            AlertModule alertModule, AlertMenuPanel menuPanel) {
        super(alert, alertModule, menuPanel);
    }

    @Override
    protected void renderPostSeverity(LayoutContainer panel) {
        panel.add(renderServersComboBox());
    }

    @Override
    public void populateDTO() {
        super.populateDTO();
        // Replaces the alert's destinations with the combo's choice: a one-element list, or an
        // empty list when nothing is selected or the selection has an empty id.
        alert.setServerTypeDestinations(getSelectedServers());
    }

    protected void setSelectedServer(ServerTypeDestination server) {
        this.selectedServer = server;
    }

    /**
     * Empty hook for a single-server pick; subclasses override it to react to the selection.
     */
    protected void onServerSelection() {

    }

    protected void onServerGroupSelection() {
    }

    /**
     * True only for a non-null destination that differs from the module's placeholder and has a
     * non-empty id.
     */
    protected final boolean isServerSelected() {
        ServerTypeDestination serverTypeDestination = this.getSelectedServer();
        if (serverTypeDestination == null || isNullServer(serverTypeDestination))
            return false;
        String serverId = serverTypeDestination.getId();
        return !Util.isEmptyString(serverId);
    }

    protected void setOnServerDownFields(List<Field<?>> fields) {
        disabledFields = fields;
    }

    protected void onServerDown(AbstractServer server) {
        // Enables the registered fields when serverStatusOk returns true and disables them when it
        // returns false.
        toggleFieldWidgets(ServerUIUtil.serverStatusOk(server));
    }

    protected void toggleFieldWidgets(boolean state) {
        for (Field<?> f : disabledFields) {
            // Null entries in the list are skipped rather than dereferenced.
            if (f != null) {
                f.setEnabled(state);
            }
        }
    }

    protected ComboBox<BeanModel> renderServersComboBox() {
        serverStore = new ListStore<BeanModel>();
        serverStore.setMonitorChanges(true);

        serverCombo = new BasicComboBox<BeanModel>() {
            @Override
            protected void onRender(Element parent, int index) {
                super.onRender(parent, index);
                // The list view id is set after the superclass has rendered the combo.
                getListView().setId("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_LIST_ID");
            }
        };
        serverCombo.setLazyRender(false);
        serverCombo.setId("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID");
        if (disallowGroups) {
            serverCombo.setFieldLabel("Server");
        } else {
            serverCombo.setFieldLabel("Server or Group");
        }
        serverCombo.setToolTip(alertModule.getAlertConstants().alerts_Server_Field());
        // The request is asynchronous, so the store attached on the next line is filled later,
        // when the response arrives.
        populateServers(serverCombo, serverStore, serverTypeBeanFactory);
        serverCombo.setStore(serverStore);

        serverCombo.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                // Stores the picked destination first, so the hooks called next can read it
                // through getSelectedServer.
                ServerTypeDestination selectedServer = se.getSelectedItem().getBean();
                setSelectedServer(selectedServer);
                if (selectedServer.isGroup()) {
                    onServerGroupSelection();
                } else {
                    onServerSelection();
                }
            }
        });

        return serverCombo;
    }

    protected final BeanModel getNullModel() {
        return serverTypeBeanFactory.createModel(alertModule
                .getNullServerTypeDestination());
    }

    protected final boolean isNullServer(ServerTypeDestination serverTypeDestination) {
        // Compares with equals against the module's placeholder destination.
        return serverTypeDestination.equals(alertModule.getNullServerTypeDestination());
    }

    public void populateServers(final ComboBox<BeanModel> serverCombo,
                                final ListStore<BeanModel> serverStore,
                                final BeanModelFactory serverFactory) {
        ServerServiceAsync svc = alertModule.getServerService();
        svc.suggestServers("", -1,
                new AbstractCallback<List<ServerTypeDestination>>(menuPanel) {
                    public void onCallSuccess(List<ServerTypeDestination> servers) {
                        // Tracks whether any returned destination matched one already held by the
                        // alert.
                        boolean selected = false;
                        BeanModel nullModel = getNullModel();
                        // The placeholder goes at index 0, so it is the first choice in the list.
                        serverStore.insert(nullModel, 0);
                        for (ServerTypeDestination s : servers) {
                            // When groups are disallowed, group destinations are left out of the
                            // store entirely.
                            if ((isDisallowGroups() && s.isGroup())) {
                                continue;
                            }
                            BeanModel bm = serverFactory.createModel(s);
                            serverStore.add(bm);

                            // Each match overwrites the combo value, so the last match wins: if
                            // the alert holds A and B and the list arrives as [A, B], B is shown.
                            if (alert != null
                                    && alert.getServerTypeDestinations().contains(s)) {
                                serverCombo.setValue(bm);
                                selected = true;
                            }
                        }
                        // With no match, the combo shows the placeholder instead of staying blank.
                        if (!selected) {
                            serverCombo.setValue(nullModel);
                        }
                    }
                });
    }

    protected List<ServerTypeDestination> getSelectedServers() {
        List<ServerTypeDestination> destinations = new ArrayList<ServerTypeDestination>();

        // Only the first selected item is used, and an item whose id is "" yields an empty list.
        if (serverCombo != null && serverCombo.getSelection().size() > 0) {
            ServerTypeDestination selection = serverCombo.getSelection().get(0)
                    .getBean();
            if (selection != null && !selection.getId().equals("")) {
                destinations.add(selection);
            }
        }
        return destinations;
    }

    /**
     * Same selection rule as getSelectedServers, but returns the ids only.
     */
    protected List<String> getSelectedServerIds() {
        List<String> selectedServerIds = new ArrayList<String>();
        if (serverCombo != null && serverCombo.getSelection().size() > 0) {
            ServerTypeDestination selection = serverCombo.getSelection().get(0)
                    .getBean();
            if (selection != null && !selection.getId().equals("")) {
                selectedServerIds.add(selection.getId());
            }
        }
        return selectedServerIds;
    }

    public ServerTypeDestination getSelectedServer() {
        return selectedServer;
    }

    public AlertModule getAlertModule() {
        return alertModule;
    }

    public void setAlertModule(AlertModule mmcModule) {
        this.alertModule = mmcModule;
    }

    public AlertMenuPanel getMenuPanel() {
        return menuPanel;
    }

    public void setMenuPanel(AlertMenuPanel menuPanel) {
        this.menuPanel = menuPanel;
    }

    public ComboBox<BeanModel> getServerCombo() {
        return serverCombo;
    }

    public void setServerCombo(ComboBox<BeanModel> serverCombo) {
        this.serverCombo = serverCombo;
    }

    public ListStore<BeanModel> getServerStore() {
        return serverStore;
    }

    public void setServerStore(ListStore<BeanModel> serverStore) {
        this.serverStore = serverStore;
    }

    public boolean isDisallowGroups() {
        return disallowGroups;
    }

    public void setDisallowGroups(boolean disallowGroups) {
        this.disallowGroups = disallowGroups;
    }

}
