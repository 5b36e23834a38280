/*
 * Shows the charts set up for one server in a grid: each name carries a tooltip of the chart's
 * configuration, the last value is formatted by its unit, and a trend image follows.
 * getRenderPanel loads the chart definitions once through a list loader into a store.
 * getConfigurationPanel builds a chart selector seeded from that store, and save sends the
 * selector's kept and removed definitions to the dashboard service. doRefresh does not reload
 * through the loader; it fetches the definitions again and merges them into the existing store by
 * id. The store must therefore exist before getConfigurationPanel runs.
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
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.XBufferView;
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
import org.mule.galaxy.web.client.ui.store.ExtendedListStore;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class ServerMetricChartingPortlet extends AbstractDashboardPortlet
    implements ServerDashboardPortlet {
  public static final String COLUMN_FIELD_NAME = "name";

  private static final String COLUMN_FIELD_LAST_DATA = "lastData";
  /**
   * The trend column is keyed on the "type" field and is the grid's auto-expand column.
   */
  private static final String COLUMN_FIELD_TREND_CHANGES = "type";

  /**
   * Created only in getConfigurationPanel; save reads it, so save depends on the configuration
   * panel having been built.
   */
  private ChartTypeSelectionField chartSelector;
  private ListLoader<ListLoadResult<BeanModel>> loader;
  private ExtendedListStore<BeanModel> store;
  /**
   * Chart types that the configuration selector offers for this server.
   */
  private final Collection<ChartDefinitionType> chartDefinitionTypes;

  public ServerMetricChartingPortlet(AbstractConsoleModule consoleModule,
                                     PortletDefinition portletDefinition,PortletDefinitionType portletDefinitionType,
                                     Collection<ChartDefinitionType> chartDefinitionTypes, String serverId) {
    super(consoleModule, portletDefinition,portletDefinitionType, serverId);
    this.chartDefinitionTypes = chartDefinitionTypes;
  }

  @Override
  protected ContentPanel getRenderPanel() {
    ContentPanel contentPanel = super.getRenderPanel();

    final DashboardServiceAsync svc = getConsoleModule().getDashboardService();
    RpcProxy<List<ChartDefinition>> proxy = new RpcProxy<List<ChartDefinition>>() {
      @Override
      protected void load(Object loadConfig,
                          final AsyncCallback<List<ChartDefinition>> callback) {
        
        // The load config is ignored; the list is always every chart for this portlet's serverId.
        svc.getServerCharts(serverId, callback);
      }
    };
    BeanModelReader reader = new BeanModelReader();
    loader = new BaseListLoader(proxy, reader);
    loader.setRemoteSort(false);
    loader.load();
    // The store listens to the loader and fills once the asynchronous load answers.
    store = new ExtendedListStore(loader);
    store.setSortField(COLUMN_FIELD_NAME);
    store.setMonitorChanges(true);

    List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

    ColumnConfig metricConfig = new ColumnConfig(COLUMN_FIELD_NAME, "Name", 140);
    metricConfig.setRenderer(new GridCellRenderer<BeanModel>() {

      public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                           int colIndex, ListStore<BeanModel> serverListStore,
                           Grid<BeanModel> serverGrid) {
        ChartDefinition cd = model.getBean();
        // The chart's viewable configuration options become a quick tip over the displayed name.
        String options = ChartUtil.viewableConfigOptions(cd.getConfiguration());
        return CommonUIUtil.quickTip(options, (String)model.get(property));
      }
    });

    configs.add(metricConfig);

    ColumnConfig lastDataConfig = new ColumnConfig(COLUMN_FIELD_LAST_DATA, "Last Data", 60);
    lastDataConfig.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                           ListStore<ModelData> store, Grid<ModelData> grid) {
        // The row's "unit" formats the raw value; if either the value or the unit is missing, the
        // cell is empty.
        ChartDefinition.Unit unit = model.get("unit");
        Long lastValue = model.get(property);

        if (lastValue != null && unit != null) {
          return unit.format(lastValue);
        }
        return "";
      }
    });
    configs.add(lastDataConfig);

    ColumnConfig chartConfig = new ColumnConfig(COLUMN_FIELD_TREND_CHANGES, "Trend Changes", 300);
    // The trend cell is drawn by the console's chart image factory for this server.
    chartConfig.setRenderer(new ChartDefinitionImageCellRenderer(getConsoleModule().getChartImageFactory(),serverId));
    configs.add(chartConfig);
    ColumnModel cm = new ColumnModel(configs);

    grid = new BasicGrid(store, cm);
    grid.setAutoExpandColumn(COLUMN_FIELD_TREND_CHANGES);

    XBufferView bv = new XBufferView();
    // Rows are 35 pixels high to leave room for the trend images.
    bv.setRowHeight(35);
    grid.setView(bv);

    contentPanel.add(grid);

    return contentPanel;
  }

  @Override
  public ContentPanel getConfigurationPanel() {
    ContentPanel contentPanel = super.getConfigurationPanel();

    // The portlet name field is turned off in the configuration panel.
    setEnableNameField(false);

    // The selector is seeded with the store's current rows, converted back to ChartDefinitions,
    // and targets this server.
    chartSelector = new ChartTypeSelectionField(getConsoleModule().getChartConfigurationFactory(),
        ChartDefinition.toChartDefinition(store.<BeanModel>getModels()),
        chartDefinitionTypes, new ServerTypeDestination(serverId, false));

    contentPanel.add(chartSelector.render());

    return contentPanel;
  }

  public String getRequiredPermission() {
    return "SERVER_VIEW";
  }

  @Override
  protected void save() {
    // Whatever is left in the selector's store is saved along with the definitions the user
    // removed; afterSave runs only once the service reports success.
    List<ChartDefinition> newDefs = ChartDefinition.toChartDefinition(chartSelector.getChartStore()
        .getModels());

    getConsoleModule().getDashboardService()
        .saveCharts(newDefs, chartSelector.getRemovedChartDefinitions(),
                    new AbstractCallback<Object>(this) {

                      @Override
                      public void onCallFailure(Throwable caught) {
                        super.onCallFailure(caught);
                      }

                      @Override
                      protected void onCallSuccess(Object o) {
                        afterSave();
                      }
                    });
  }

  @Override
  protected void doRefresh() {
    // A null loader means getRenderPanel has not run, so there is no store to merge into.
    if (loader != null) {
      DashboardServiceAsync svc = getConsoleModule().getDashboardService();
      svc.getServerCharts(serverId, new AbstractCallback<List<ChartDefinition>>(this) {

        @Override
        public void onCallSuccess(List<ChartDefinition> chartdefs) {
          refreshAndMerge(chartdefs);
        }
      });
    }
  }

  /**
   * Merges fresh definitions into the store by id. If the store holds A and B and the service
   * returns B and C, B keeps its model with a new name and last data, A is removed, and C is added
   * as a new model.
   */
  private void refreshAndMerge(List<ChartDefinition> chartdefs) {
    HashMap<String, ChartDefinition> chartMap = new HashMap<String, ChartDefinition>();
    for (ChartDefinition s : chartdefs) {
      // If two definitions share an id, the later one replaces the earlier in the map.
      chartMap.put(s.getId(), s);
    }

    List<ChartDefinition> found = new ArrayList<ChartDefinition>();

    // Update loaded models
    for (BeanModel model : this.store.getAllModels()) {
      ChartDefinition chart = model.getBean();

      ChartDefinition merge = chartMap.get(model.get("id"));
      if (merge != null) {
        chart.setName(merge.getName());
        chart.setLastData(merge.getLastData());

        // Firing an update makes the grid redraw this row with the merged values.
        this.store.update(model);

        found.add(merge);
      } else {
        // Chart no longer exists on this server
        this.store.remove(model);
      }
    }

    // Add new models
    BeanModelFactory factory = BeanModelLookup.get().getFactory(ChartDefinition.class);
    for (ChartDefinition newChart : chartMap.values()) {
      // found holds the very instances taken from chartMap, so contains matches them even without
      // a custom equals.
      if (!found.contains(newChart))
        this.store.add(factory.createModel(newChart));
    }
    // Commits the pending record changes made by the updates above.
    store.commitChanges();
  }
}
