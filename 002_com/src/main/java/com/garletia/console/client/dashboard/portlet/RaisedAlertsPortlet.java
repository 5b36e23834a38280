/*
 * Dashboard portlet that shows raised alerts in a grid with severity icon, name, server and time
 * columns, fed by a ListStore it owns. getRenderPanel builds the grid and starts the first load.
 * doRefresh asks the alert service for the first page of ten alerts for serverId and replaces the
 * store contents with bean models of the result. It can be placed on both the main and a server
 * dashboard, and requires VIEW_ALERTS.
 */
package com.garletia.console.client.dashboard.portlet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.garletia.console.alert.AlertSeverity;
import com.garletia.console.alert.RaisedAlert;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.client.alert.AlertModule;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * The latest alerts raised on all servers, or on the portlet's server: severity, name, server and time.
 */
public class RaisedAlertsPortlet extends AbstractDashboardPortlet
    implements GlobalDashboardPortlet, ServerDashboardPortlet {

    /**
     * Used as the page limit with offset 0, so at most this many alerts are shown.
     */
    private static final int ALERT_COUNT = 10;

    /**
     * Shared by the grid and doRefresh. The grid shows whatever the store holds, so replacing the
     * store contents updates the display.
     */
    private final ListStore<BeanModel> store = new ListStore<BeanModel>();

    public RaisedAlertsPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition,
                               PortletDefinitionType portletDefinitionType, String serverId) {
        super(consoleModule, portletDefinition, portletDefinitionType, serverId);
    }

    @Override
    protected ContentPanel getRenderPanel() {
        ContentPanel contentPanel = super.getRenderPanel();
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        // The header is empty and the column narrow because it holds only the severity icon.
        ColumnConfig severity = new ColumnConfig("severity", "", 24);
        severity.setRenderer(new GridCellRenderer<BeanModel>() {
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                                 ListStore<BeanModel> store, Grid<BeanModel> grid) {
                // Requires every model to carry a non-null severity, whose name selects the icon.
                return AlertModule.getAlertSeverityIcon(model.<AlertSeverity>get("severity").getName());
            }
        });
        columns.add(severity);
        columns.add(new ColumnConfig("name", "Alert", 140));
        columns.add(new ColumnConfig("serverName", "Server", 120));
        ColumnConfig date = new ColumnConfig("timestamp", "Date", 160);
        date.setRenderer(new GridCellRenderer<BeanModel>() {
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                                 ListStore<BeanModel> store, Grid<BeanModel> grid) {
                // Reads timestamp as epoch milliseconds and shows it with Date.toString. The value
                // must not be null, since it is unboxed here.
                return new Date(model.<Long>get("timestamp")).toString();
            }
        });
        columns.add(date);
        // grid is a field inherited from AbstractDashboardPortlet. It is assigned here, each time
        // the render panel is built.
        grid = new BasicGrid<BeanModel>(store, new ColumnModel(columns));
        // The alert name column takes whatever width the other columns leave.
        grid.setAutoExpandColumn("name");
        grid.setAutoHeight(true);
        contentPanel.add(grid);
        // Loads data as soon as the panel is built, so the grid fills without waiting for a
        // refresh.
        doRefresh();
        return contentPanel;
    }

    @Override
    protected void doRefresh() {
        getConsoleModule().getAlertModule().getAlertService().getRaisedAlerts(serverId, 0, ALERT_COUNT,
            new AbstractCallback<PagingLoadResult<RaisedAlert>>(this) {
                @Override
                protected void onCallSuccess(PagingLoadResult<RaisedAlert> result) {
                    // Wraps each RaisedAlert in a BeanModel so the columns can read "severity",
                    // "name", "serverName" and "timestamp" by property name.
                    BeanModelFactory factory = BeanModelLookup.get().getFactory(RaisedAlert.class);
                    // Clearing first makes a refresh replace the rows rather than append to them.
                    store.removeAll();
                    store.add(factory.createModel(result.getData()));
                }
            });
    }

    public String getRequiredPermission() {
        return "VIEW_ALERTS";
    }
}
