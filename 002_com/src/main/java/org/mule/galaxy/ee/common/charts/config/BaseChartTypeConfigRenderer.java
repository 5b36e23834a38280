/*
 * Builds the shared part of a chart configuration form: a required display-name field and, when
 * aggregate support is on, a server combo box. The combo's store is filled asynchronously from the
 * server service, keeping only destinations that isDestinationAllowed accepts. Picking an entry
 * records it on this renderer and on the chart definition, then calls onServerSelection or
 * onServerGroupSelection so subclasses can react. renderConfigurationPanel has to run before
 * validate, invalidateName or saveConfiguration, since these use the fields it creates.
 * setChartDefinitionTypes has to run before saveConfiguration, which copies the name, destination,
 * metric and unit into the ChartDefinition.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.AdapterField;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.CheckBoxGroup;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.ui.HorizontalPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mule.galaxy.ee.common.charts.ChartDefinitionType;
import org.mule.galaxy.ee.common.charts.ChartDefinitionTypes;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.ui.field.BasicComboBox;
import org.mule.galaxy.web.client.ui.field.RequiredTextField;
import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * Base implementation to be used by Configuration panels.
 * <p/>
 * Subclasses should fill in {@link #renderConfigurationPanel(LayoutContainer)} and {@link
 * #saveConfiguration()} to implement their concrete panel.
 */
public class BaseChartTypeConfigRenderer implements ConfigurableChartRenderer, ConfigurableAggregateChartRenderer {

    /**
     * The definition being edited; the combo listener and saveConfiguration write into this same
     * object, so callers see the changes without a copy.
     */
    protected ChartDefinition chartDefinition;

    /**
     * Created by renderConfigurationPanel; null until then, so validate and invalidateName depend
     * on that call.
     */
    protected TextField<String> chartName;

    /**
     * When true, renderConfigurationPanel adds the server combo and validate also checks it.
     */
    private boolean enableAggregateSupport;

    protected ComboBox<BeanModel> serverCombo;

    protected ListStore<BeanModel> serverStore;

    /**
     * The service to get servers for the selection
     */
    protected ServerServiceAsync serverService;

    /**
     * The selected destination (server or server group)
     */
    private ServerTypeDestination selectedServer;

    /**
     * Read when the combo is built, to choose its label, and again for each suggestion that
     * arrives, to reject groups.
     */
    private boolean disallowGroups;

    /**
     * The advanced options checkbox group.
     */
    private CheckBoxGroup advOptionsCheckBoxGroup;

    /*
    * Advanced Options fields
    */
    private CheckBox showMovingAvg;

    private CheckBox showMinimum;

    private CheckBox showMaximum;

    private TextField<String> movingAvgConst;

    /**
     * Wraps ServerTypeDestination beans as BeanModel entries so the combo store can hold them.
     */
    public final BeanModelFactory serverTypeBeanFactory = BeanModelLookup.get().getFactory(ServerTypeDestination.class);

    private ChartDefinitionTypes chartDefinitionTypes;

    public BaseChartTypeConfigRenderer(ServerServiceAsync serverService, ChartDefinition chartDefinition) {
        // Turns aggregate support off, so no server combo is rendered.
        this(serverService, chartDefinition, false);
    }

    public BaseChartTypeConfigRenderer(ServerServiceAsync serverService, ChartDefinition chartDefinition, boolean enableAggregateSupport) {
        this.chartDefinition = chartDefinition;
        this.serverService = serverService;
        this.enableAggregateSupport = enableAggregateSupport;
        // Groups are rejected by default; setDisallowGroups(false) must come before
        // renderConfigurationPanel to change both the label and the filtering.
        this.setDisallowGroups(true);
    }

    public void renderConfigurationPanel(LayoutContainer panel) {
        chartName = new TextField<String>();
        chartName.setValidator(new FieldNotEmptyValidator());
        chartName.setFieldLabel("Display Name");
        chartName.setAllowBlank(false);
        chartName.setToolTip("A display name for this chart");
        chartName.setValue(chartDefinition.getName());
        panel.add(chartName);

        // Without aggregate support, serverCombo and serverStore stay null.
        if (enableAggregateSupport) {
            panel.add(renderServersComboBox());
        }
    }

    /**
     * Returns at most one destination: the first selected combo entry. A destination with an empty
     * id, such as the one getNullServerTypeDestination makes, yields an empty list, and so does a
     * missing combo.
     */
    protected List<ServerTypeDestination> getSelectedServers() {
        List<ServerTypeDestination> deploymentDestinations = new ArrayList<ServerTypeDestination>();
        if (serverCombo != null && serverCombo.getSelection().size() > 0) {
            ServerTypeDestination selection = serverCombo.getSelection().get(0).getBean();
            if (selection != null && !selection.getId().equals("")) {
                deploymentDestinations.add(selection);
            }
        }
        return deploymentDestinations;
    }

    /**
     * Same rule as getSelectedServers, returning the id only; for example, a selection with id
     * "s1" gives ["s1"], and an id of "" gives [].
     */
    protected List<String> getSelectedServerIds() {
        List<String> selectedServerIds = new ArrayList<String>();
        if (serverCombo != null && serverCombo.getSelection().size() > 0) {
            ServerTypeDestination selection = serverCombo.getSelection().get(0).getBean();
            if (selection != null && !selection.getId().equals("")) {
                selectedServerIds.add(selection.getId());
            }
        }
        return selectedServerIds;
    }

    public void saveConfiguration() {
        // Place the configuration from the panel into the ChartDefinition object
        chartDefinition.setName(chartName.getValue());
        // selectedServer is set only by the combo listener or by setSelectedServer; whatever it
        // holds at this point replaces the definition's destination.
        chartDefinition.setServerTypeDestination(this.getSelectedServer());
        // Metric and unit come from the type looked up by the definition's type id, so a subclass
        // that calls configureMetric must do so after this line.
        chartDefinition.setMetric(getChartDefinitionType().getStatisticId());
        chartDefinition.setUnit(getChartDefinitionType().getUnit());
    }

    protected ChartDefinitionType getChartDefinitionType() {
        // chartDefinitionTypes must have been set through setChartDefinitionTypes before this is
        // called.
        return chartDefinitionTypes.getType(chartDefinition.getType());
    }

    public void setChartDefinitionTypes(ChartDefinitionTypes chartDefinitionTypes) {
        this.chartDefinitionTypes = chartDefinitionTypes;
    }

    public boolean validate() {
        // Uses &= rather than &&, so every field runs its validation and shows its own error even
        // when an earlier one has failed.
        boolean ok = true;
        ok &= chartName.validate();
        if (enableAggregateSupport) {
            // serverCombo exists here only because renderConfigurationPanel built it while
            // aggregate support was on.
            ok &= serverCombo.validate();
        }
        return ok;
    }

    public void invalidateName(String message) {
        // Marks the name field invalid with the given message whatever its current content is.
        chartName.forceInvalid(message);
    }

    public String getHelpText() {
        return null;
    }

    protected ServerTypeDestination getNullServerTypeDestination() {
        // Placeholder destination with an empty id, which getSelectedServers and
        // getSelectedServerIds leave out.
        return new ServerTypeDestination("", "None");
    }

    public Collection<Field> getAdvancedFields() {
        Collection<Field> f = new ArrayList<Field>();
        f.add(advOptionsCheckBoxGroup);
        return f;
    }

    /**
     * Entries arrive after the service call returns, so the list can be empty right after
     * rendering; allowBlank false plus a zero validation delay makes validation on blur immediate.
     */
    private ComboBox renderServersComboBox() {
        serverStore = new ListStore<BeanModel>();
        serverStore.setMonitorChanges(true);

        serverCombo = new BasicComboBox<BeanModel>();
        serverCombo.setAllowBlank(false);
        serverCombo.setValidateOnBlur(true);
        serverCombo.setValidationDelay(0);
        if (disallowGroups) {
            serverCombo.setFieldLabel("Server");
        } else {
            serverCombo.setFieldLabel("Server or Group");
        }
        // The store is filled before it is attached, but the callback adds to the same store
        // object, so later entries still reach the combo.
        populateServers(serverStore, serverTypeBeanFactory);
        serverCombo.setStore(serverStore);
        serverCombo.setEmptyText("None");
        serverCombo.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                // Records the choice on the renderer and on the chart definition at once, so the
                // definition already holds it before saveConfiguration.
                ServerTypeDestination selectedServer = se.getSelectedItem().getBean();
                setSelectedServer(selectedServer);
                chartDefinition.setServerTypeDestination(selectedServer);
                // A group entry goes to onServerGroupSelection and any other entry to
                // onServerSelection.
                if (selectedServer.isGroup()) {
                    onServerGroupSelection(selectedServer);
                } else {
                    onServerSelection(selectedServer);
                }
            }

        });
        return serverCombo;
    }


    private void populateServers(final ListStore<BeanModel> serverStore, final BeanModelFactory serverFactory) {
        // Requests suggestions with an empty query; on success, each allowed destination is
        // wrapped and added in the order the service returns it.
        serverService.suggestServers("", -1, new AbstractCallback<List<ServerTypeDestination>>(null) {

            public void onCallSuccess(List<ServerTypeDestination> servers) {
                for (ServerTypeDestination s : servers) {
                	// Destinations rejected by isDestinationAllowed, which subclasses may
                	// override, are never added to the store.
                	if (!isDestinationAllowed(s)) {
                		continue;
                	}
                    BeanModel bm = serverFactory.createModel(s);
                    serverStore.add(bm);
                }
            }
        });
    }

    /**
     * Override if you want subclasses to have specific criteria for allowing destinations.
     * 
     * @param s the candidate destination
     * @return true if the destination is allowed for use in the chart, false otherwise
     */
    protected boolean isDestinationAllowed(ServerTypeDestination s) {
    	// Only groups are rejected, and only while disallowGroups is true: a group with the flag
    	// on gives false, and a plain server always gives true.
    	boolean result = true;
    	
    	if (s.isGroup()) {
    		if (isDisallowGroups()) {
    			result = false;
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Builds the advanced options group: maximum and minimum are ticked, the moving average is
     * unticked, and its seconds field is disabled until that box is ticked.
     */
    private void renderAdvancedOptions(LayoutContainer panel) {
        advOptionsCheckBoxGroup = new CheckBoxGroup();

        //fields for Advanced Options checkbox group
        advOptionsCheckBoxGroup.setOrientation(Style.Orientation.VERTICAL);
        advOptionsCheckBoxGroup.setFieldLabel("Advanced");

        showMaximum = new CheckBox();
        showMaximum.setBoxLabel("Show maximum");
        showMaximum.setValue(true);

        showMinimum = new CheckBox();
        showMinimum.setBoxLabel("Show minimum");
        showMinimum.setValue(true);

        HorizontalPanel horizPanel = new HorizontalPanel();
        showMovingAvg = new CheckBox();
        showMovingAvg.setBoxLabel("Show moving average over number of seconds:");
        showMovingAvg.setValue(false);
        showMovingAvg.addListener(Events.Change, new Listener<FieldEvent>() {

            public void handleEvent(FieldEvent event) {
                // The Change event value is the new checkbox state, so the seconds field is
                // enabled exactly while the moving-average box is ticked.
                movingAvgConst.setEnabled((Boolean) event.getValue());
            }
        });
        horizPanel.add(showMovingAvg);

        movingAvgConst = new RequiredTextField();
        movingAvgConst.setWidth("30");
        movingAvgConst.setEnabled(false);
        horizPanel.add(movingAvgConst);

        // AdapterField wraps the GWT panel so the checkbox and the text field can sit together as
        // one entry of the group.
        AdapterField movingAvgAdapter = new AdapterField(horizPanel);
        advOptionsCheckBoxGroup.add(showMaximum);
        advOptionsCheckBoxGroup.add(showMinimum);
        advOptionsCheckBoxGroup.add(movingAvgAdapter);
        panel.add(advOptionsCheckBoxGroup);

    }

    /**
     * Fills numbered placeholders in the stored metric, replacing each occurrence: the metric
     * "a.{0}.b.{1}" with values ("x", "y") becomes "a.x.b.y", and placeholders past the last value
     * are left as they are.
     */
    protected void configureMetric(String... values) {
        String metric = getChartDefinition().getMetric();
        for (int i = 0; i < values.length; i++) {
            metric = metric.replace("{" + i + "}", values[i]);
        }
        getChartDefinition().setMetric(metric);
    }

    public CheckBoxGroup getCheckBoxGroup() {
        return advOptionsCheckBoxGroup;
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

    public ServerTypeDestination getSelectedServer() {
        return selectedServer;
    }

    public void setSelectedServer(ServerTypeDestination selectedServer) {
        this.selectedServer = selectedServer;
    }

    public boolean isDisallowGroups() {
        return disallowGroups;
    }

    public void setDisallowGroups(boolean disallowGroups) {
        this.disallowGroups = disallowGroups;
    }

	public boolean isEnableAggregateSupport() {
		return enableAggregateSupport;
	}

	public void setEnableAggregateSupport(boolean enableAggregateSupport) {
		this.enableAggregateSupport = enableAggregateSupport;
	}

	public ChartDefinition getChartDefinition() {
		return chartDefinition;
	}

	public ServerServiceAsync getServerService() {
		return serverService;
	}
    
    /**
     * Empty hook called by the combo listener after a non-group entry is picked.
     */
    public void onServerSelection(ServerTypeDestination selectedServer) {
    }

    /**
     * Empty hook called by the combo listener after a group entry is picked.
     */
    public void onServerGroupSelection(ServerTypeDestination selectedServer) {
    }
}
