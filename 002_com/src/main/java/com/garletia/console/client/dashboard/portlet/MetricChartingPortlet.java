/*
 * Lists the chart definitions attached to this portlet in a grid and lets the configuration panel
 * edit them. getRenderPanel loads the whole list once through an RpcProxy, a BaseListLoader and a
 * store. getConfigurationPanel seeds a ChartTypeSelectionField from the store's current models.
 * afterSave sends the selector's charts and removals to the dashboard service and finishes the
 * base save only when that call succeeds. doRefresh fetches the list again and merges it into the
 * existing store instead of reloading it. The calls must come in that order: afterSave reads the
 * selector, which reads the store.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.XBufferView;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.client.dashboard.DashboardServiceAsync;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.mule.galaxy.ee.common.charts.ChartDefinitionType;
import org.mule.galaxy.ee.common.charts.ChartUtil;
import org.mule.galaxy.ee.common.charts.config.ChartTypeSelectionField;
import org.mule.galaxy.ee.common.dto.ChartDefinition;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.ui.ChartDefinitionImageCellRenderer;
import org.mule.galaxy.ee.common.util.CommonUIUtil;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;
import org.mule.galaxy.web.client.ui.store.ExtendedListStore;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class MetricChartingPortlet extends AbstractDashboardPortlet implements GlobalDashboardPortlet
{
    /**
     * Assigned in getConfigurationPanel and read back in afterSave.
     */
    private ChartTypeSelectionField chartSelector;

    /**
     * Assigned in getRenderPanel; doRefresh treats null as "not rendered yet" and skips.
     */
    private ListLoader<ListLoadResult<BeanModel>> loader;
    private ExtendedListStore<BeanModel> store;
    /**
     * Handed unchanged to the chart selector as the chart types it offers.
     */
    private final Collection<ChartDefinitionType> chartDefinitionTypes;

    public MetricChartingPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType, Collection<ChartDefinitionType> chartDefinitionTypes)
    {
        super(consoleModule, portletDefinition, portletDefinitionType);
        this.chartDefinitionTypes = chartDefinitionTypes;
    }

    protected ContentPanel getRenderPanel()
    {
        ContentPanel contentPanel = super.getRenderPanel();

        final DashboardServiceAsync svc = getConsoleModule().getDashboardService();

        RpcProxy<List<ChartDefinition>> proxy = new RpcProxy<List<ChartDefinition>>()
        {
            protected void load(Object loadConfig, AsyncCallback<List<ChartDefinition>> callback)
            {
                // The load config is ignored; every chart of this portlet definition comes back in
                // one unpaged list.
                svc.getPortletCharts(getPortletDefinition().getId(), callback);
            }
        };
        BeanModelReader reader = new BeanModelReader();
        loader = new BaseListLoader<ListLoadResult<BeanModel>>(proxy, reader);
        // Sorting by name happens on the client.
        loader.setRemoteSort(false);
        loader.load();

        store = new ExtendedListStore<BeanModel>(loader);
        store.setSortField("name");
        store.setMonitorChanges(true);

        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

        ColumnConfig metricConfig = new ColumnConfig("name", "Name", 120);
        metricConfig.setRenderer(new GridCellRenderer<BeanModel>()
        {
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                                 int colIndex, ListStore<BeanModel> serverListStore, Grid<BeanModel> serverGrid)
            {
                ChartDefinition cd = model.getBean();

                // The cell shows the chart name, with a tooltip built from the chart's
                // configuration options.
                String options = ChartUtil.viewableConfigOptions(cd.getConfiguration());
                return CommonUIUtil.quickTip(options, (String)model.get(property));
            }
        });
        configs.add(metricConfig);
        
        // Column 1, read through the nested destination bean; the click handler below relies on
        // this index.
        ColumnConfig destinationConfig = new ColumnConfig("serverTypeDestination.name", "Server/Group", 100);
        destinationConfig.setRenderer(new FauxLinkRenderer());
        configs.add(destinationConfig);

        ColumnConfig lastDataConfig = new ColumnConfig("lastData", "Last Data", 60);
        lastDataConfig.setRenderer(new GridCellRenderer<ModelData>()
        {
            public Object render(ModelData model, String property, ColumnData config,
                int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid)
            {
                ChartDefinition.Unit unit = model.get("unit");
                Long lastValue = model.get("lastData");
                // Both the unit and the value are required; if either is null, for example when no
                // data has arrived, the cell is blank.
                if (lastValue != null && unit != null) {
                    return unit.format(lastValue);
                } else {
                    return "";
                }
            }
        });
        configs.add(lastDataConfig);
        
        ColumnConfig chartConfig = new ColumnConfig("type", "Trend Changes", 200);
        chartConfig.setRenderer(new ChartDefinitionImageCellRenderer(getConsoleModule().getChartImageFactory(), 20));
        configs.add(chartConfig);

        ColumnModel cm = new ColumnModel(configs);

        grid = new BasicGrid(store, cm);
        grid.setAutoExpandColumn("type");
        grid.addListener(Events.CellClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                GridEvent<?> ge = (GridEvent<?>) be;
                // A click in the destination column picks the history token by destination kind: a
                // group with id 7 goes to "servers/7", a single server with id 7 goes to
                // "server/7".
                if (ge.getColIndex() == 1) {
                    BeanModel model = store.getAt(ge.getRowIndex());
                    ChartDefinition chartDef = model.getBean();
                    String token = chartDef.getServerTypeDestination().isGroup() ? "servers/" : "server/";
                    History.newItem(token+chartDef.getServerTypeDestination().getId());
                } 
            }
        });

        XBufferView bv = new XBufferView();
        // Gives every row the same fixed height of 25, with the trend images in mind.
        bv.setRowHeight(25);
        grid.setView(bv);
        
        contentPanel.add(grid);

        return contentPanel;

    }

    public ContentPanel getConfigurationPanel()
    {
        ContentPanel contentPanel = super.getConfigurationPanel();

        // Built from the charts currently in the store and a new, empty ServerTypeDestination,
        // keyed by this portlet definition's id.
        chartSelector = new ChartTypeSelectionField(getConsoleModule().getChartConfigurationFactory(),
            ChartDefinition.toChartDefinition(store.getModels()), chartDefinitionTypes, new ServerTypeDestination(),
            getPortletDefinition().getId());

        contentPanel.add(chartSelector.render());
        return contentPanel;
    }

    public String getRequiredPermission()
    {
        return "SERVER_VIEW";
    }

    protected void save()
    {
        super.save();
    }

    @Override
    protected void afterSave()
    {
        // Reads the selector's edited list, so getConfigurationPanel must have run before a save.
        List<ChartDefinition> newDefs = ChartDefinition.toChartDefinition(chartSelector.getChartStore().getModels());
        
        // On failure only the callback's default handling runs and the base afterSave is skipped,
        // so the save never completes.
        getConsoleModule().getDashboardService().saveCharts(newDefs, chartSelector.getRemovedChartDefinitions(),
            new AbstractCallback<Object>(this)
            {
                public void onCallFailure(Throwable caught)
                {
                    super.onCallFailure(caught);
                }

                protected void onCallSuccess(Object o)
                {
                    // Finish the save only once the chart definitions have been stored.
                    MetricChartingPortlet.super.afterSave();
                }

            });
    }

    protected void doRefresh()
    {
        // Skips the request until getRenderPanel has created the loader and store.
        if (loader != null) {
            DashboardServiceAsync svc = getConsoleModule().getDashboardService();
            svc.getPortletCharts(getPortletDefinition().getId(), new AbstractCallback<List<ChartDefinition>>(this)
            {
                public void onCallSuccess(List<ChartDefinition> charts)
                {
                    refreshAndMerge(charts);
                }
            });
        }
    }

    /**
     * Merges fresh definitions into the store by id. Matching models get the new name and last
     * data and are kept, models without a match are removed, and unmatched fresh definitions are
     * added as new models. Other fields of kept beans are not copied over. If the store holds A
     * and B and the server returns B and C, then A is removed, B is updated and C is added. When
     * two fresh definitions share an id, the later one wins the map entry.
     */
    private void refreshAndMerge(List<ChartDefinition> chartdefs)
    {
        HashMap<String, ChartDefinition> chartMap = new HashMap<String, ChartDefinition>();
        for (ChartDefinition s : chartdefs) {
            chartMap.put(s.getId(), s);
        }

        List<ChartDefinition> found = new ArrayList<ChartDefinition>();

        for (BeanModel model : store.getAllModels()) {
            ChartDefinition chart = model.getBean();
            ChartDefinition merge = chartMap.get(model.get("id"));
            if (merge != null) {
                chart.setName(merge.getName());
                chart.setLastData(merge.getLastData());
                store.update(model);

                found.add(merge);
            } else {
                store.remove(model);
            }
        }

        BeanModelFactory factory = BeanModelLookup.get().getFactory(ChartDefinition.class);
        for (ChartDefinition newChart : chartMap.values()) {
            // found holds the exact instances taken from chartMap, so this membership test finds
            // each merged definition.
            if (!found.contains(newChart)) {
                store.add(factory.createModel(newChart));
            }
        }

        // Commits the updates, removals and additions together.
        store.commitChanges();
    }

}
