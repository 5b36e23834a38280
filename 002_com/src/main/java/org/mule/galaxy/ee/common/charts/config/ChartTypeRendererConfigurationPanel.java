/*
 * Shows the "Add Chart" form: a combo of chart types sorted by name, and below it a configuration
 * form for the chosen type. Each selection creates a new ChartDefinition and a renderer from the
 * factory, and replaces the form that was shown before. A non-null portletId marks a global
 * dashboard, which gets an aggregate renderer; other dashboards instead get an "Add to All
 * Servers" checkbox that is ticked by default. Callers read the outcome through
 * getCreatedChartDefinition and getRenderer.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.Collection;

import org.mule.galaxy.ee.common.charts.ChartDefinitionType;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.web.client.ui.field.BasicComboBox;
import org.mule.galaxy.web.client.ui.panel.AbstractErrorShowingLayoutContainer;
import org.mule.galaxy.web.client.ui.panel.BasicContentPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;

/**
 * Container for the displayed "Add Chart" Configuration panel. Takes a combo box for selecting the chart type to add,
 * and configures the passed in chart with the configuration panel.
 */
public class ChartTypeRendererConfigurationPanel extends AbstractErrorShowingLayoutContainer {

    /**
     * Replaced on every chart type selection, together with renderer and applyToAllServers.
     */
    private ChartDefinition createdChartDefinition;
    private ConfigurableChartRenderer renderer;
    private ChartConfigurationFactory chartConfigFactory;

    private ServerTypeDestination serverTypeDestination;
    private String portletId;
    private FlowPanel configWrapperPanel;
    /**
     * Shared across instances; turns ChartDefinitionType beans into BeanModel entries for the type
     * combo.
     */
    private static final BeanModelFactory chartTypeFactory = BeanModelLookup.get().getFactory(ChartDefinitionType.class);
    private Collection<ChartDefinitionType> chartTypes;
    private CheckBox applyToAllServers;

    public ChartTypeRendererConfigurationPanel(ChartConfigurationFactory chartConfigFactory,
                                               Collection<ChartDefinitionType> chartTypes,
                                               ServerTypeDestination serverTypeDestination,
                                               String portletId) {
        // The inherited error panel starts hidden until an error is shown.
        super.errorPanel.hide();
        this.chartConfigFactory = chartConfigFactory;
        this.chartTypes = chartTypes;
        this.serverTypeDestination = serverTypeDestination;
        this.portletId = portletId;

        setLayout(new FitLayout());
        // Only the type combo is built here; the configuration form appears once a type is picked.
        doRender();
    }

    public ChartTypeRendererConfigurationPanel(ChartConfigurationFactory chartConfigFactory,
                                               Collection<ChartDefinitionType> chartTypes,
                                               ServerTypeDestination serverTypeDestination) {
        // A null portletId makes isGlobalDashboard false, so this panel uses the per-server
        // renderer and shows the checkbox.
        this(chartConfigFactory, chartTypes, serverTypeDestination, null);
    }

    private void doRender() {

        configWrapperPanel = new FlowPanel();
        ContentPanel contentPanel = new PaddedContentPanel(new FormLayout());

        add(contentPanel);

        ListStore<BeanModel> allCharts = new ListStore<BeanModel>();
        allCharts.setMonitorChanges(true);

        // Creating models from the collection gives one entry per chart type.
        allCharts.add(chartTypeFactory.createModel(chartTypes));
        // Sorting on the bean property "name" lists the types alphabetically in the combo.
        allCharts.sort("name", Style.SortDir.ASC);

        ComboBox<BeanModel> chartTypeCombo = new BasicComboBox<BeanModel>();
        // prompt the user to first choose the chart definition
        chartTypeCombo.setEmptyText(getEmptyText());
        chartTypeCombo.setFieldLabel("Chart Type");

        chartTypeCombo.setStore(allCharts);
        chartTypeCombo.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

            @Override
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                BeanModel model = se.getSelectedItem();
                // The chosen type drives building the matching configuration form.
                handleChartTypeSelection(model.<ChartDefinitionType>getBean());
            }
        });

        contentPanel.add(chartTypeCombo);

        contentPanel.add(configWrapperPanel);

    }

    private void handleChartTypeSelection(ChartDefinitionType type) {

        ContentPanel configPanel = new BasicContentPanel(new FormLayout());
        configPanel.setHeaderVisible(false);
        configPanel.setBodyBorder(false);
        configPanel.setBorders(false);

        // Removes the previous type's form, so only one configuration form is shown at a time.
        configWrapperPanel.clear();

        // A new definition for each selection; the type's name is the default chart name, which
        // BaseChartTypeConfigRenderer shows in its display-name field.
        createdChartDefinition = new ChartDefinition();
        createdChartDefinition.setType(type.getId());
        createdChartDefinition.setName(type.getName());
        createdChartDefinition.setPortletId(portletId);
        // The same destination object is shared with the caller. getCreatedChartDefinition may
        // later give the chart a destination of its own with the id "all".
        createdChartDefinition.setServerTypeDestination(serverTypeDestination);
        
        // A global dashboard gets the aggregate renderer; a server dashboard gets the plain one.
        if (isGlobalDashboard()) {
        	renderer = chartConfigFactory.createAggregateChartConfigRenderer(createdChartDefinition);
        } else {
        	renderer = chartConfigFactory.createChartConfigRenderer(createdChartDefinition);
        }
        // The form panel is attached before the renderer fills it with fields.
        configWrapperPanel.add(configPanel);

        renderer.renderConfigurationPanel(configPanel);

        // Created on both kinds of dashboard, but added to the form only on server dashboards;
        // getCreatedChartDefinition reads its value only in that case.
        applyToAllServers = new CheckBox();

        // Add "apply to all servers" checkbox if the type of dashboard is server
        if (!isGlobalDashboard()) {
            // The label text sits in the field label rather than next to the box.
            applyToAllServers.setBoxLabel("");
            applyToAllServers.setFieldLabel("Add to All Servers");
            applyToAllServers.setToolTip("Add this chart to all servers or just the current one.");
            applyToAllServers.setValue(true);
            applyToAllServers.setName("applyToAllServers");
            configPanel.add(applyToAllServers);
        }

        // Lays out the form again so that the fields added after it was attached are displayed.
        configPanel.layout();
    }

    /**
     * Prompt shown in the type combo before any type is chosen; subclasses may override it.
     */
    protected String getEmptyText() {
        return "Select a Chart...";
    }

    public ChartDefinition getCreatedChartDefinition() {
        // Valid only after a chart type was selected, since before that applyToAllServers and
        // createdChartDefinition are null. Each call with the box ticked gives the chart a
        // destination of its own with the id "all"; the shared destination stays as it is.
        if (!this.isGlobalDashboard() && applyToAllServers.getValue() == true) {
            createdChartDefinition.setServerTypeDestination(
                new ServerTypeDestination("all", createdChartDefinition.getServerTypeDestination().getName()));
        }

        return createdChartDefinition;
    }

    public void setCreatedChartDefinition(ChartDefinition createdChartDefinition) {
        this.createdChartDefinition = createdChartDefinition;
    }

    public ConfigurableChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(ConfigurableChartRenderer renderer) {
        this.renderer = renderer;
    }
    
    /**
     * A dashboard counts as global exactly when a portlet id was given.
     */
    private boolean isGlobalDashboard()
    {
    	return portletId != null;
    }
}
