/*
 * Builds a form field for editing a list of chart definitions: a two-column grid over a store of
 * bean models wrapping each ChartDefinition, an add button that opens a configuration dialog, and
 * a delete icon on each row. render() creates the store and the removed-id list, so getChartStore
 * and getRemovedChartDefinitions return null until it runs, and each call starts them afresh. A
 * definition enters the store only when the dialog's OK passes validation and its name is not
 * already in the grid. Deleting a row takes it out of the store and records its id if it has one,
 * so a caller can read both the store and the removed ids to persist the edits.
 */
package org.mule.galaxy.ee.common.charts.config;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.AdapterField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mule.galaxy.ee.common.charts.ChartDefinitionType;
import org.mule.galaxy.ee.common.charts.ChartUtil;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.util.CommonUIUtil;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;

/**
 * Holds the chart list state between render() and the callers that read the store and removed ids
 * afterwards.
 */
public class ChartTypeSelectionField
{
    /**
     * Passed unchanged, with portletId, to each ChartTypeRendererConfigurationPanel the dialog
     * creates.
     */
    private ServerTypeDestination serverTypeDestination;
    
    private String portletId;
    
    private ListStore<BeanModel> chartStore;
    
    /**
     * Only the initial rows; adds and deletes change chartStore, not this list.
     */
    private List<ChartDefinition> chartDefinitions;

    private ChartConfigurationFactory chartConfigFactory;
    
    /**
     * Ids of deleted rows whose beans carried an id.
     */
    private List<String> removedChartDefinitions;
    
    /**
     * Static, so one factory for ChartDefinition beans serves every instance.
     */
    private static final BeanModelFactory chartDefFactory = BeanModelLookup.get().getFactory(ChartDefinition.class);
    
    private Collection<ChartDefinitionType> chartTypes;
    
    public ChartTypeSelectionField(ChartConfigurationFactory chartConfigFactory, List<ChartDefinition> chartDefinitions, 
        Collection<ChartDefinitionType> chartTypes, ServerTypeDestination serverTypeDestination, String portletId)
    {
        this.chartConfigFactory = chartConfigFactory;
        this.chartDefinitions = chartDefinitions;
        this.chartTypes = chartTypes;
        this.serverTypeDestination = serverTypeDestination;
        this.portletId = portletId;
    }

    public ChartTypeSelectionField(ChartConfigurationFactory chartConfigFactory, List<ChartDefinition> chartDefinitions, 
        Collection<ChartDefinitionType> chartTypes, ServerTypeDestination serverTypeDestination)
    {
        // Leaves portletId null for callers without a portlet.
        this(chartConfigFactory, chartDefinitions, chartTypes, serverTypeDestination, null);
    }
    
    public AdapterField render()
    {
        // Replaced on every render, so ids and rows from an earlier render are discarded.
        removedChartDefinitions = new ArrayList<String>();
        chartStore = new ListStore<BeanModel>();
        chartStore.setMonitorChanges(true);
        // createModel on a list returns one model per definition, kept in list order.
        chartStore.add(chartDefFactory.createModel(chartDefinitions));
        
        Button addChartButton = new Button("Add New Chart Type");
        addChartButton.setIcon(IconHelper.create("images/add.gif"));
        
        addChartButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
           @Override
           public void componentSelected(ButtonEvent ce) {
              displayChartPopup();
           }  
        });
        
        LayoutContainer chartContainer = new LayoutContainer();
        chartContainer.add(addChartButton);
        
        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
        final ColumnConfig name = new ColumnConfig("name", "Name", 175);
        // Shows the name with a quick tip listing the definition's viewable configuration options;
        // the tip only appears because quick tips are enabled on the grid further down.
        name.setRenderer(new GridCellRenderer<BeanModel>() {
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<BeanModel> store,
                    Grid<BeanModel> grid) {
                
                ChartDefinition cd = model.getBean();
                String options = ChartUtil.viewableConfigOptions(cd.getConfiguration());
                return CommonUIUtil.quickTip(options, (String) model.get(property));
            }
        });
        
        configs.add(name);
        
        // Column 1 has no header or data property; its renderer always draws the delete image and
        // the CellClick listener acts on clicks in it.
        final ColumnConfig deleteConfig = new ColumnConfig("action", "", 25);
        deleteConfig.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                return new Image("images/delete_config.gif");
            }
        });

        configs.add(deleteConfig);
        ColumnModel cm = new ColumnModel(configs);

        BasicGrid<BeanModel> grid = new BasicGrid<BeanModel>(chartStore, cm);

        GridView view = new GridView() {
            @Override
            protected void initElements() {
                super.initElements();
                getScroller().addStyleName("chart-list-scroller"); //$NON-NLS-1$
            };
        };

        
        grid.setView(view);
        grid.setAutoExpandColumn("name");
        grid.setHideHeaders(true);
        // A click in any row of column 1 deletes that row; clicks in the name column do nothing.
        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
               public void handleEvent(BaseEvent be) {
                   GridEvent<?> ge = (GridEvent<?>)be;
                   // the second column holds the delete icon
                   if (ge.getColIndex() == 1) {
                       // The clicked row index is also the model's position in chartStore, which
                       // backs the grid.
                       BeanModel data = chartStore.getAt(ge.getRowIndex());
                       chartStore.remove(data);
                       
                       // A row without an id is only dropped from the store and leaves nothing in
                       // the removed list.
                       if (data.get("id") != null)
                           getRemovedChartDefinitions().add(data.get("id"));
                   }
               }  
              });
        
        grid.enableQuickTip();
        
        chartContainer.add(grid, WidgetHelper.colspan(2));
        
        // Wraps the container so the button and grid sit in a form under one label.
        AdapterField fieldAdapter = new AdapterField(chartContainer);
        fieldAdapter.setFieldLabel(getFieldLabel());
        return fieldAdapter;
    }

    /**
     * Builds a new configuration panel and dialog on each click, so nothing entered in an earlier
     * dialog is kept.
     */
    private void displayChartPopup() {

        final ChartTypeRendererConfigurationPanel browser = new ChartTypeRendererConfigurationPanel(chartConfigFactory, 
            chartTypes, serverTypeDestination, portletId);
        Dialog chartBrowserDialog = new Dialog() {
            @Override
            public void hide(Button buttonPressed) {
                final Button okButton = getButtonById(OK);
                if (buttonPressed != null && buttonPressed.equals(okButton)) {
                    // With no renderer, or a failed validation, the method returns without hiding,
                    // so the dialog stays open.
                    if (browser.getRenderer() != null && browser.getRenderer().validate()) {
                        // Writes the entered values into the definition before it is fetched and
                        // checked.
                        browser.getRenderer().saveConfiguration();
                        ChartDefinition chartDefinition = browser.getCreatedChartDefinition();
                        
                        if (isChartDefinitionDefined(chartDefinition)) {
                            // The dialog stays open with the name field marked, so the user can
                            // rename and press OK again.
                            browser.getRenderer().invalidateName("Name must be unique");
                        } else {
                            chartStore.add(chartDefFactory.createModel(chartDefinition));
                            super.hide(buttonPressed);
                        }
                        
                    }
                } else {
                    super.hide(buttonPressed);
                }
            }  
        };
        chartBrowserDialog.setLayout(new FitLayout());
        chartBrowserDialog.setHeading("Chart Type Configuration");
        // Sends every button press through the overridden hide(Button), where OK is checked.
        chartBrowserDialog.setHideOnButtonClick(true);
        chartBrowserDialog.setMinHeight(400);
        chartBrowserDialog.setMinHeight(400);
        chartBrowserDialog.setWidth(500);
        chartBrowserDialog.setButtons(Dialog.OKCANCEL);
        chartBrowserDialog.setScrollMode(Style.Scroll.AUTO);
        chartBrowserDialog.setBodyStyle("background:#FFF;");
        
        chartBrowserDialog.add(browser);
        chartBrowserDialog.show();
    }

    /**
     * Scans the current store for an exact, case-sensitive name match; for example, with "CPU" in
     * the grid, "cpu" is not a match and can be added, and a name whose row was deleted can be
     * used again.
     */
    protected boolean isChartDefinitionDefined(ChartDefinition chartDefinition)
    {
        for (BeanModel model : chartStore.getModels()) 
        {
            ChartDefinition bean = model.getBean();
            if (bean.getName().equals(chartDefinition.getName())) 
            {
                return true;
            }
            
        }
        return false;
    }

    /**
     * Protected so subclasses can show another label.
     */
    protected String getFieldLabel()
    {
        return "Active Charts";
    }

    public ListStore<BeanModel> getChartStore()
    {
        return chartStore;
    }
    
    public List<String> getRemovedChartDefinitions()
    {
        return removedChartDefinitions;
    }

}
