/*
 * Lets a dashboard portlet choose several server groups. A combo offers groups not yet chosen, an
 * Add button moves the picked group into a grid of chosen groups, and a delete icon in the grid
 * moves it back. Two stores hold the split, groupStore for chosen groups and allGroups for the
 * rest, and a group moves between them instead of being copied. render builds everything and loads
 * the groups asynchronously, putting those whose ids the portlet definition already lists into the
 * chosen grid. saveConfiguration writes the chosen ids back into the portlet definition as one
 * comma-separated string.
 */
package com.garletia.console.client.server;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.AdapterField;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.ui.Image;
import com.garletia.console.client.dashboard.portlet.AbstractGroupSupportDashboardPortlet;
import com.garletia.console.portlet.PortletDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class ServerGroupMultiSelectionField {
    /**
     * The portlet whose definition supplies the saved group ids and receives the new ones.
     */
    private AbstractGroupSupportDashboardPortlet portlet;

    private AdapterField groupAdapter;
    private final ServerServiceAsync<?> serverService;
    /**
     * The group last picked in the combo; the Add button moves this one.
     */
    private ModelData selectedGroup;
    /**
     * Chosen groups, shown in the grid and written out by saveConfiguration.
     */
    private ListStore<ModelData> groupStore;
    /**
     * Groups not chosen yet, offered by the combo.
     */
    private ListStore<ModelData> allGroups;
    private ComboBox<ModelData> serverGroupCombo;

    private static final BeanModelFactory groupFactory = BeanModelLookup.get().getFactory(ServerGroup.class);

    public ServerGroupMultiSelectionField(ServerServiceAsync<?> serverService, AbstractGroupSupportDashboardPortlet portlet) {
        this.serverService = serverService;
        this.portlet = portlet;
    }

    public AdapterField render() {
        groupStore = new ListStore<ModelData>();
        groupStore.setMonitorChanges(true);

        allGroups = new ListStore<ModelData>();
        allGroups.setMonitorChanges(true);

        serverService.getServerGroups(false, new AbstractCallback<List<ServerGroup>>(portlet) {
            public void onCallSuccess(List<ServerGroup> groups) {
                for (ServerGroup g : groups) {
                    // Skips a group already in the chosen store, so a group is not listed there
                    // twice.
                    if (groupStore.findModel(groupFactory.createModel(g)) == null) {
                        BeanModel model = groupFactory.createModel(g);
                        // A group is pre-chosen only when the saved id list exists and holds its
                        // id; otherwise, including when nothing was saved, it is offered in the
                        // combo.
                        if (AbstractGroupSupportDashboardPortlet.getServerGroupIds(getPortletDefinition()) != null && AbstractGroupSupportDashboardPortlet.getServerGroupIds(getPortletDefinition()).contains(model.get("id")))
                            groupStore.add(model);
                        else
                            allGroups.add(model);
                    }
                }
            }
        });

        serverGroupCombo = new ComboBox<ModelData>();
        final Button addGroupButton = new Button("Add");
        // Disabled until the combo reports a selection.
        addGroupButton.setEnabled(false);
        addGroupButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                // Moves the picked group from the offered list to the chosen list, then resets the
                // combo.
                groupStore.add(selectedGroup);
                allGroups.remove(selectedGroup);
                serverGroupCombo.clearSelections();
                // Disabled last so the button stays off even if clearing the combo set off the
                // selection listener below.
                addGroupButton.setEnabled(false);
            }
        });
        serverGroupCombo.setEmptyText(getEmptyText());
        serverGroupCombo.setDisplayField("name");
        serverGroupCombo.setWidth("170px");
        serverGroupCombo.setForceSelection(true);
        serverGroupCombo.setStore(allGroups);
        serverGroupCombo.setTypeAhead(true);
        serverGroupCombo.setEditable(false);
        serverGroupCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        serverGroupCombo.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<ModelData> se) {
                addGroupButton.setEnabled(true);
                selectedGroup = se.getSelectedItem();
            }
        });

        LayoutContainer groupContainer = new LayoutContainer(new TableLayout(2));
        groupContainer.add(serverGroupCombo);
        groupContainer.add(addGroupButton);

        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
        configs.add(new ColumnConfig("name", "Name", 175));

        ColumnConfig actionConfig = new ColumnConfig("action", "", 25);
        actionConfig.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // Each row shows the same delete icon in this column; the cell-click listener
                // below acts on it.
                return new Image("images/delete_config.gif");
            }
        });
        configs.add(actionConfig);

        ColumnModel cm = new ColumnModel(configs);
        Grid<ModelData> grid = new Grid<ModelData>(groupStore, cm);
        grid.setStripeRows(true);
        grid.setAutoExpandColumn("name");
        grid.setBorders(true);
        grid.setHideHeaders(true);
        grid.setAutoHeight(true);

        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                GridEvent ge = (GridEvent) be;
                // Column 1 is the delete-icon column and column 0 the name, so only clicks on the
                // icon remove a group and put it back into the combo's list.
                if (ge.getColIndex() == 1) {
                    ModelData data = groupStore.getAt(ge.getRowIndex());
                    groupStore.remove(data);
                    allGroups.add(data);
                }
            }
        });

        // The grid spans both table columns, under the combo and the button.
        groupContainer.add(grid, WidgetHelper.colspan(2));

        groupAdapter = new AdapterField(groupContainer);
        groupAdapter.setFieldLabel(getFieldLabel());
        return groupAdapter;
    }

    /**
     * Joins the chosen groups' ids with commas and stores them under "server.group.ids": for
     * example, two chosen groups with ids a and b give "a,b", and no chosen groups give an empty
     * string. The portlet definition's configuration map is created when it is null. render must
     * have run first so that the store exists.
     */
    public void saveConfiguration() {
        String ids = "";
        for (ModelData d : getGroupStore().getModels()) {
            // A comma goes before every id except the first.
            if (ids.length() > 0)
                ids += ",";
            ids += d.get("id");
        }

        Map<String, String> config = getPortletDefinition().getConfiguration();
        if (config == null) {
            config = new HashMap<String, String>();
            getPortletDefinition().setConfiguration(config);
        }
        config.put("server.group.ids", ids);
    }

    protected String getFieldLabel() {
        return "Groups";
    }

    protected String getEmptyText() {
        return "Select a Group...";
    }

    /**
     * Read from the portlet on each call, so it always reflects the definition the portlet holds
     * at that moment.
     */
    public PortletDefinition getPortletDefinition() {
        return portlet.getPortletDefinition();
    }

    public ModelData getSelectedGroup() {
        return selectedGroup;
    }

    public ListStore<ModelData> getAllGroups() {
        return allGroups;
    }

    public ComboBox<ModelData> getServerGroupCombo() {
        return serverGroupCombo;
    }

    public ListStore<ModelData> getGroupStore() {
        return groupStore;
    }

    public AdapterField getGroupAdapter() {
        return groupAdapter;
    }

    public void setGroupAdapter(AdapterField groupAdapter) {
        this.groupAdapter = groupAdapter;
    }
}
