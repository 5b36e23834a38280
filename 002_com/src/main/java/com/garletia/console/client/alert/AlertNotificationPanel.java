/*
 * Builds the page that lists every alert notification in a grid and lets the user filter, open or
 * create them. An RPC proxy fetches the full list through the alert service, and a list loader
 * turns each bean into a model that feeds the grid's store. The toolbar's search field filters
 * that store in the browser. Clicking a name cell, or the new-notification button, moves to
 * another page by setting a browser history token.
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
import com.garletia.console.alert.AlertNotification;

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

public class AlertNotificationPanel extends AbstractFlowComposite {

    /**
     * Taken from the module once, at construction; the proxy reaches it on each load through
     * getAlertService().
     */
    private final AlertServiceAsync alertService;

    private final AlertModule alertModule;

    public AlertNotificationPanel(final AlertModule alertModule) {
        this.alertModule = alertModule;
        this.alertService = this.alertModule.getAlertService();
    }

    protected final AlertServiceAsync getAlertService() {
        return alertService;
    }

    @Override
    public void doShowPage() {
        // The superclass runs first, so its own page setup is in place before this page adds
        // content to the inherited panel.
        super.doShowPage();

        final FullContentPanel cp = new FullContentPanel();
        cp.setHeading("Alert Notifications");

        final InlineHelpPanel help = new InlineHelpPanel(alertModule.getAlertConstants().admin_AlertNotification_Tip());
        cp.setTopComponent(help);

        BeanModelReader reader = new BeanModelReader();
        // The proxy ignores loadConfig and always asks the service for the whole list, so paging
        // or remote sorting have nothing to act on.
        RpcProxy<List<AlertNotification>> proxy = new RpcProxy<List<AlertNotification>>() {
            @Override
            protected void load(final Object loadConfig, final AsyncCallback<List<AlertNotification>> callback) {
                getAlertService().getAlertNotifications(callback);
            }
        };

        BaseListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader<ListLoadResult<BeanModel>>(proxy, reader);
        // Sorting is done in the browser on the rows already loaded, not by a new call to the
        // service.
        loader.setRemoteSort(false);
        // The RPC answer comes back asynchronously, so the store built on the next line is
        // attached to the loader before any rows arrive.
        loader.load();

        final ListStore<BeanModel> store = new ListStore<BeanModel>(loader);

        final ToolbarButtonBar toolbar = new ToolbarButtonBar();
        final SearchStoreFilterField<BeanModel> filter = new SearchStoreFilterField<BeanModel>() {
            @Override
            protected boolean doSelect(final Store<BeanModel> store, final BeanModel parent, final BeanModel record,
                                       final String property,
                                       final String filter) {

                // Each record must have non-null name and destination values, because both are
                // lower-cased before the match.
                String name = record.get("name");
                name = name.toLowerCase();
                String destination = record.get("destination");
                destination = destination.toLowerCase();

                // The match is a case-insensitive substring test on either column; for example,
                // "MAIL" keeps a row named "ops-mail" whatever its destination is.
                return name.indexOf(filter.toLowerCase()) != -1 || destination.indexOf(filter.toLowerCase()) != -1;
            }
        };
        filter.bind(store);
        toolbar.add(filter);
        toolbar.add(new FillToolItem());
        final ToolbarButton newAlertNotificationButton =
                createToolbarHistoryButton("New Notification", "notifications/new", "", "Create a new Destination");
        newAlertNotificationButton.setId("ALERT_NOTIFICATION_PANEL_BUTTON_NEW_ID");
        toolbar.add(newAlertNotificationButton);
        cp.add(toolbar);

        final List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        // The name column must stay first, because the click listener below treats column index 0
        // as the link column.
        final ColumnConfig name = new ColumnConfig("name", AlertHeader.NAME.getName(), 250);
        name.setRenderer(new FauxLinkRenderer());
        columns.add(name);
        final ColumnConfig destination = new ColumnConfig("destination", AlertHeader.DESTINATION.getName(), 200);
        columns.add(destination);
        final ColumnModel cm = new ColumnModel(columns);

        final BasicGrid<BeanModel> grid = new BasicGrid<BeanModel>(store, cm);
        grid.setId("ALERT_NOTIFICATION_PANEL_GRID_ID");
        // The destination column takes any width the two fixed columns leave free.
        grid.setAutoExpandColumn("destination");
        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {

            public void handleEvent(final BaseEvent be) {
                GridEvent<?> ge = (GridEvent<?>) be;
                // Only clicks on the name cell navigate; for example, a click on a row whose bean
                // has id 42 sets the token "notifications/42".
                if (ge.getColIndex() == 0) {
                    // The row index is looked up in the store, so it refers to the rows as
                    // currently filtered and sorted.
                    AlertNotification alertNotification = store.getAt(ge.getRowIndex()).getBean();
                    History.newItem("notifications/" + alertNotification.getId());
                }
            }
        });
        cp.add(grid);

        // The finished content panel is added to the panel inherited from the superclass.
        panel.add(cp);
    }

}
