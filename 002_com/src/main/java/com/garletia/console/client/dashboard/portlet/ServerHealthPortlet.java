/*
 * Builds a dashboard panel that sums up servers: a row of counts (total, up, down) above a grid
 * showing each server's status, name, uptime, memory and a memory sparkline. getRenderPanel sets
 * up an RpcProxy that calls the server service with the portlet's group ids. The proxy passes the
 * whole info object to onReceivedServerHealthPortletInfo and hands only the server list to the
 * paging loader. The loader's load listener then recounts the three labels from the loaded beans.
 * doRefresh reloads through the same loader, so getRenderPanel must have run first.
 * appendExtraLabels and onReceivedServerHealthPortletInfo are empty hooks for subclasses.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.ModelComparer;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.XBufferView;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.client.server.ServerUIUtil;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import java.util.ArrayList;
import java.util.List;

import org.mule.galaxy.ee.common.charts.MemoryUsageChart;
import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ServerHealthPortletInfo;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.common.ui.TimestampDisplayRenderer;
import org.mule.galaxy.ee.common.util.CommonUIUtil;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;
import org.mule.galaxy.web.client.ui.store.ExtendedListStore;
import org.mule.galaxy.web.rpc.DefaultLoadListener;

public class ServerHealthPortlet extends AbstractGroupSupportDashboardPortlet
    implements GlobalDashboardPortlet {

  private static final String COLUMN_FIELD_NAME = "name";
  /**
   * Dotted paths reach into the server bean's runtimeInfo; the free-memory renderer reads both
   * memory paths from one row, and the uptime path is also the grid's auto-expand column.
   */
  private static final String COLUMN_FIELD_UPTIME = "runtimeInfo.uptime";
  private static final String COLUMN_FIELD_FREE_MEMORY = "runtimeInfo.freeMemory";
  private static final String COLUMN_FIELD_TOTAL_MEMORY = "runtimeInfo.totalMemory";

  /**
   * These three labels are created empty and get their text only from setFieldSetLabels after each
   * successful load.
   */
  private Label totalServers = new Label();
  private Label serversUp = new Label();
  private Label serversDown = new Label();
  /**
   * Assigned only in getRenderPanel; doRefresh dereferences it without a null check.
   */
  private PagingLoader loader;

  public ServerHealthPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition,
                             PortletDefinitionType portletDefinitionType) {
    super(consoleModule, portletDefinition,portletDefinitionType);
  }

  @Override
  protected ContentPanel getRenderPanel() {
    ContentPanel contentPanel = super.getRenderPanel();
    contentPanel.setId("SERVER_HEALTH_PORTLET_CONTENT_PANEL_ID");

    LayoutContainer c = getTableDataContainer(8);
    c.add(WidgetHelper.leftColumnLabel("Total Servers:", "SERVER_HEALTH_PORTLET_LABEL_TOTAL_SERVERS_ID"));
    c.add(WidgetHelper.cellLabel(totalServers, "SERVER_HEALTH_PORTLET_TOTAL_SERVERS_COUNT_ID"));

    c.add(WidgetHelper.leftColumnLabel("Servers Up:", "SERVER_HEALTH_PORTLET_LABEL_TOTAL_SERVERS_UP_ID"));
    c.add(WidgetHelper.cellLabel(serversUp, "SERVER_HEALTH_PORTLET_TOTAL_SERVERS_UP_COUNT_ID"));

    c.add(WidgetHelper.leftColumnLabel("Servers Down:", "SERVER_HEALTH_PORTLET_LABEL_TOTAL_SERVERS_DOWN_ID"));
    c.add(WidgetHelper.cellLabel(serversDown, "SERVER_HEALTH_PORTLET_TOTAL_SERVERS_DOWN_COUNT_ID"));

    // Runs after the three label pairs are added, so any extra labels a subclass adds follow them
    // in the same container.
    appendExtraLabels(c);

    c.setId("SERVER_HEALTH_PORTLET_TABLE_DATA_CONTAINER_ID");
    contentPanel.add(c);

    final ServerServiceAsync<? extends AbstractServer> svc = getConsoleModule().getServerService();
    RpcProxy<PagingLoadResult<? extends AbstractServer>> proxy = new RpcProxy<PagingLoadResult<? extends AbstractServer>>() {
      @Override
      protected void load(Object loadConfig,
                          final AsyncCallback<PagingLoadResult<? extends AbstractServer>> callback) {
        // The cast holds because the loader built below is a BasePagingLoader, which supplies a
        // PagingLoadConfig.
        PagingLoadConfig config = (PagingLoadConfig)loadConfig;

        AsyncCallback<ServerHealthPortletInfo> wrapper = new AsyncCallback<ServerHealthPortletInfo>() {

          public void onFailure(final Throwable t) {
            callback.onFailure(t);
          }

          // The hook runs before callback.onSuccess, so a subclass sees the full info before the
          // loader fires its load event and setFieldSetLabels recounts.
          public void onSuccess(final ServerHealthPortletInfo info) {
            onReceivedServerHealthPortletInfo(info);
            callback.onSuccess(info.getServers());
          }

        };

        // Only the offset from the paging config is forwarded with the group ids; the grid's page
        // size is not sent.
        svc.getServerHealthPortlet(getServerGroupIds(getPortletDefinition()), config.getOffset(), -1, wrapper);
      }
    };
    BeanModelReader reader = new BeanModelReader();
    loader = new BasePagingLoader(proxy, reader);
    // With remote sort off, the store sorts rows on the client instead of asking the service
    // again.
    loader.setRemoteSort(false);
    loader.addLoadListener(new DefaultLoadListener(this) {
      public void loaderLoad(LoadEvent le) {
        // The result holds the BeanModels that BeanModelReader made from the server list, and the
        // counts are taken over exactly these rows.
        setFieldSetLabels(((BasePagingLoadResult<BeanModel>)le.getData()).getData());
      }

      public void loaderLoadException(LoadEvent le) {
        super.loaderLoadException(le);
      }

    });
    // The RPC answers asynchronously, so the store built next is already attached to the loader
    // when the result arrives.
    loader.load();

    ExtendedListStore<BeanModel> store = new ExtendedListStore<BeanModel>(loader);
    store.setSortField(COLUMN_FIELD_NAME);
    store.setMonitorChanges(true);

    List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

    // Status column with an empty header at index 0; its 23-pixel width fits only the status
    // marker.
    ColumnConfig statusConfig = new ColumnConfig("status", "", 23);
    statusConfig.setAlignment(Style.HorizontalAlignment.CENTER);
    statusConfig.setRenderer(new GridCellRenderer<BeanModel>() {
      public Object render(BeanModel server, String property, ColumnData config, int rowIndex, int colIndex,
                           ListStore<BeanModel> serverListStore,
                           Grid<BeanModel> serverGrid) {

        return ServerUIUtil.renderServerStatus((AbstractServer)server.getBean());
      }
    });
    configs.add(statusConfig);

    ColumnConfig sname = new ColumnConfig(COLUMN_FIELD_NAME, "Name", 120);
    sname.setRenderer(new FauxLinkRenderer());
    configs.add(sname);

    ColumnConfig uptime = new ColumnConfig(COLUMN_FIELD_UPTIME, "Uptime", 80);
    uptime.setRenderer(new TimestampDisplayRenderer());
    configs.add(uptime);

    ColumnConfig freeConfig = new ColumnConfig(COLUMN_FIELD_FREE_MEMORY, "Free Memory", 80);
    freeConfig.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                           int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
        // Both values come from the same row; when both are present the cell shows free before
        // total, separated by a slash, otherwise " - ".
        Long total = model.get(COLUMN_FIELD_TOTAL_MEMORY);
        Long free = model.get(COLUMN_FIELD_FREE_MEMORY);

        String s = " - ";

        if (total != null && free != null) {
          s = CommonUIUtil.byteCountToDisplaySize(free) + "/" + CommonUIUtil.byteCountToDisplaySize(total);
        }
        return s;
      }
    });
    configs.add(freeConfig);

    ColumnConfig sparklineConfig = new ColumnConfig("total", "Total Memory", 200);
    sparklineConfig.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                           int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {

        // A row without total memory gets an empty cell rather than a chart.
        Long total = model.get(COLUMN_FIELD_TOTAL_MEMORY);
        if (total == null) {
          return "";
        }

        // The sparkline is keyed by the server id and drawn 196 by 20 so it fits inside the
        // 200-wide column; the cell returns raw img HTML pointing at the image URL.
        Image img = new MemoryUsageChart((String)model.get("id"), "Total", total).sparkline(196, 20);
        return "<img src=\"" + img.getUrl() + "\"/>";
      }
    });
    configs.add(sparklineConfig);

    ColumnModel cm = new ColumnModel(configs);
    grid = new BasicGrid(store, cm);
    grid.setId("SERVER_HEALTH_PORTLET_GRID_ID");
    // The uptime column stretches to take up whatever width the fixed columns leave.
    grid.setAutoExpandColumn(COLUMN_FIELD_UPTIME);
    grid.enableQuickTip();
    XBufferView bv = new XBufferView();
    bv.setRowHeight(25);
    grid.setView(bv);
    grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
      public void handleEvent(BaseEvent be) {
        GridEvent ge = (GridEvent)be;
        // Index 1 is the Name column (status is 0), so only a click on a name moves history to the
        // "server/" token for that row's id.
        if (ge.getColIndex() == 1) {
          BeanModel server = store.getAt(ge.getRowIndex());
          History.newItem("server/" + server.get("id"));
        }
      }
    });

    // Rows are matched by their "id" value, so a reloaded server with the same id is treated as
    // the same record; a null model on either side counts as equal.
    grid.getStore().setModelComparer(new ModelComparer<BeanModel>() {

      public boolean equals(BeanModel m1, BeanModel m2) {
        if (m1 == null || m2 == null)
          return true;

        String k1 = m1.get("id");
        String k2 = m2.get("id");

        return k1.equals(k2);
      }
    });

    contentPanel.add(grid);
    return contentPanel;
  }

  /**
   * Empty hook, called from getRenderPanel with the label container.
   */
  protected void appendExtraLabels(LayoutContainer container) {
  }

  /**
   * Empty hook, called with the full service reply before the grid rows load.
   */
  protected void onReceivedServerHealthPortletInfo(ServerHealthPortletInfo info) {

  }

  /**
   * Each server counts as either up or down, so up plus down always equals total; for example, 5
   * servers with 3 passing serverStatusOk show 5, 3 and 2.
   */
  private void setFieldSetLabels(final List<BeanModel> data) {
    totalServers.setText(Integer.toString(data.size()));
    int up = 0;
    int down = 0;
    for (BeanModel model : data) {
      AbstractServer s = model.getBean();
      if (ServerUIUtil.serverStatusOk(s)) {
        up++;
      } else {
        down++;
      }
    }

    serversDown.setText(Integer.toString(down));
    serversUp.setText(Integer.toString(up));
  }

  @Override
  protected void doRefresh() {
    // Reloads through the loader, which asks the proxy again and so refreshes both the grid and
    // the counts.
    loader.load();
  }

  @Override
  public String getRequiredPermission() {
    return "SERVER_VIEW";
  }
}
