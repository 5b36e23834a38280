/*
 * Shows all alert destinations in a filterable grid, rebuilding the page each time it is shown. In
 * doShowPage, an RPC proxy asks the alert service for the destinations, a bean reader wraps each
 * one as a BeanModel, and a loader fills a ListStore. The search field and the grid both bind to
 * that single store, so filtering changes what the grid shows. Navigation happens only through
 * history tokens, pushed by the new-destination button or by a click on a name cell, so the panel
 * keeps no selection state of its own.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertDestinationType;

import java.util.ArrayList;
import java.util.List;

import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.field.SearchStoreFilterField;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;

public class AlertDestinationPanel extends AbstractFlowComposite {

    /**
     * Taken from the module once in the constructor, so every load from this panel goes through
     * the service instance the module caches.
     */
    private final AlertServiceAsync alertService;

    private final AlertModule alertModule;

    public AlertDestinationPanel(final AlertModule alertModule) {
        this.alertModule = alertModule;
        this.alertService = alertModule.getAlertService();
    }

    protected final AlertServiceAsync getAlertService() {
        return this.alertService;
    }

    @Override
    public void doShowPage() {
        super.doShowPage();

        BeanModelReader reader = new BeanModelReader();

        RpcProxy<List<AlertDestination>> proxy = new RpcProxy<List<AlertDestination>>() {
            protected void load(Object loadConfig, AsyncCallback<List<AlertDestination>> callback) {
                // The load config is ignored, so every load fetches the full list of destinations.
                getAlertService().getAlertDestinations(callback);
            }
        };

        BaseListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader<ListLoadResult<BeanModel>>(
            proxy, reader);
        // Sorting is done in the browser on the list already loaded, not by another RPC.
        loader.setRemoteSort(false);
        // The RPC answers asynchronously, so the store created on the next line is already bound
        // to the loader when the result arrives.
        loader.load();
        final ListStore<BeanModel> store = new ListStore<BeanModel>(loader);

        FullContentPanel cp = new FullContentPanel();
        cp.setHeading("Alert Destinations");

        InlineHelpPanel help = new InlineHelpPanel(
            alertModule.getAlertConstants().admin_AlertDestination_Tip());
        cp.setTopComponent(help);

        ToolbarButtonBar toolbar = new ToolbarButtonBar();

        // Filtering the grid
        SearchStoreFilterField<BeanModel> filter = new SearchStoreFilterField<BeanModel>() {
            @Override
            protected boolean doSelect(Store<BeanModel> store, BeanModel parent, BeanModel record,
                                       String property, String filter) {
                String name = record.get("name");
                name = name.toLowerCase();
                AlertDestinationType t = record.get("type");
                String stype = t.toString().toLowerCase();
                return name.indexOf(filter.toLowerCase()) != -1 ||
                       stype.indexOf(filter.toLowerCase()) != -1;
            }
        };
        filter.setId("ALERT_DESTINATION_PANEL_SEARCH_ID");
        filter.bind(store);

        toolbar.add(filter);
        toolbar.add(new FillToolItem());

        // Pushes the token "destinations/new", which AlertMenuPanel maps to the shared destination
        // form.
        ToolbarButton newAlertDestinationButton = createToolbarHistoryButton("New Destination",
            "destinations/new", "", "Create a new Destination");
        newAlertDestinationButton.setId("ALERT_DESTINATION_PANEL_BUTTON_NEW_ID");
        toolbar.add(newAlertDestinationButton);

        cp.add(toolbar);

        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        ColumnConfig name = new ColumnConfig("name", AlertHeader.NAME.getName(), 250);
        // The renderer only styles the name as a link. The cell-click listener below does the
        // navigation and checks for column index 0, so the name column has to stay first.
        name.setRenderer(new FauxLinkRenderer());
        columns.add(name);
        ColumnConfig type = new ColumnConfig("type", AlertHeader.TYPE.getName(), 200);

        columns.add(type);

        ColumnModel cm = new ColumnModel(columns);

        BasicGrid<BeanModel> grid = new BasicGrid<>(store, cm);
        grid.setId("ALERT_DESTINATION_PANEL_GRID_ID");
        // The type column takes up whatever width the fixed 250-pixel name column leaves.
        grid.setAutoExpandColumn("type");
        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                GridEvent<?> ge = (GridEvent<?>) be;
                // Clicks in any column other than the name column are ignored.
                if (ge.getColIndex() == 0) {
                    AlertDestination alertDestination = store.getAt(ge.getRowIndex()).getBean();
                    History.newItem("destinations/" + alertDestination.getId());
                }
            }
        });

        cp.add(grid);

        // The panel field is inherited from AbstractFlowComposite.
        panel.add(cp);
    }

}
