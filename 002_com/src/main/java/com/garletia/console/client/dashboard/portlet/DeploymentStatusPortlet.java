/*
 * Builds a dashboard panel that pages through deployments over RPC and shows them in a grid. For
 * portlets that are not server portlets, it also shows summary counts above the grid.
 * getRenderPanel connects an RpcProxy to a BasePagingLoader, and the loader feeds two consumers: a
 * load listener that recomputes the counts and an ExtendedListStore behind the grid and a 50-row
 * paging toolbar. The proxy calls the per-server RPC when serverId is set and the server-group RPC
 * otherwise. doRefresh reloads through the loader created in getRenderPanel, so the panel must
 * have been rendered first. Subclasses supply only the heading of the applications column.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.client.server.ServerUIUtil;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.Deployment;
import org.mule.galaxy.ee.common.dto.DeploymentStatus;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.common.ui.DeploymentStatusCellRenderer;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;
import org.mule.galaxy.web.client.ui.renderer.IterableCellRenderer;
import org.mule.galaxy.web.client.ui.store.ExtendedListStore;
import org.mule.galaxy.web.rpc.DefaultLoadListener;

/**
 * Shows a portlet listing deployments with their status.
 */
public abstract class DeploymentStatusPortlet extends AbstractGroupSupportDashboardPortlet implements ServerDashboardPortlet, GlobalDashboardPortlet
{
    /**
     * Grid property names; the dotted ones read properties of the deployment's latest entry, and
     * COLUMN_FIELD_STATUS backs two different columns.
     */
    public static final String COLUMN_FIELD_NAME = "name";
    public static final String COLUMN_FIELD_STATUS = "status";
    public static final String COLUMN_FIELD_WEBAPPS = "latest.applications";
    public static final String COLUMN_FIELD_LAST_MODIFIED = "latest.date";

    /**
     * Updated by setFieldSetLabels after every load, even when they were never added to the panel.
     */
    private Label total = new Label();
    private Label failed = new Label();
    private Label undeployed = new Label();
    private Label unreconciled = new Label();

    /**
     * Created in getRenderPanel and shared by the store, the paging toolbar, the load listener and
     * doRefresh.
     */
    private BasePagingLoader<PagingLoadResult<BeanModel>> loader;

    /**
     * Constructor for Global/Group Portlet
     */
    public DeploymentStatusPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType)
    {
        super(consoleModule, portletDefinition, portletDefinitionType);
    }

    /**
     * Constructor for Server Portlet
     */
    public DeploymentStatusPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition, PortletDefinitionType portletDefinitionType, String serverId)
    {
        super(consoleModule, portletDefinition, portletDefinitionType, serverId);
    }

    protected ContentPanel getRenderPanel()
    {
        ContentPanel contentPanel = super.getRenderPanel();
        final LayoutContainer c = getTableDataContainer(8);
        // The count labels appear only when isServerPortlet() is false, which matches the
        // applications column condition further down.
        if (!isServerPortlet()) {
            c.add(WidgetHelper.leftColumnLabel("Deployments:", "DEPLOYMENT_STATUS_PORTLET_LABEL_DEPLOYMENTS_ID"));
            c.add(WidgetHelper.cellLabel(total, "DEPLOYMENT_STATUS_PORTLET_DEPLOYMENTS_COUNT_ID"));
            c.add(WidgetHelper.leftColumnLabel("Failed:", "DEPLOYMENT_STATUS_PORTLET_LABEL_FAILED_ID"));
            c.add(WidgetHelper.cellLabel(failed, "DEPLOYMENT_STATUS_PORTLET_FAILED_COUNT_ID"));
            c.add(WidgetHelper.leftColumnLabel("Undeployed:", "DEPLOYMENT_STATUS_PORTLET_LABEL_UNDEPLOYED_ID"));
            c.add(WidgetHelper.cellLabel(undeployed, "DEPLOYMENT_STATUS_PORTLET_UNDEPLOYED_COUNT_ID"));
            c.add(WidgetHelper.leftColumnLabel("Unreconciled:", "DEPLOYMENT_STATUS_PORTLET_LABEL_UNRECONCILED_ID"));
            c.add(WidgetHelper.cellLabel(unreconciled, "DEPLOYMENT_STATUS_PORTLET_UNRECONCILED_COUNT_ID"));
            contentPanel.add(c);
        }

        // Final so the anonymous proxy below can capture it.
        final ServerServiceAsync<? extends AbstractServer> svc = getConsoleModule().getServerService();
        RpcProxy<PagingLoadResult<Deployment>> proxy = new RpcProxy<PagingLoadResult<Deployment>>()
        {
            protected void load(Object loadConfig, AsyncCallback<PagingLoadResult<Deployment>> callback)
            {
                // The paging toolbar supplies offset and limit; with 50 rows per page, the second
                // page arrives as offset 50, limit 50.
                final PagingLoadConfig config = (PagingLoadConfig) loadConfig;
                // serverId comes from the server-portlet constructor; when it is null, the
                // deployments are requested for the groups configured on the portlet definition.
                if (serverId == null) {
                    svc.getDeploymentPortlet(getServerGroupIds(getPortletDefinition()), config.getOffset(), config.getLimit(), callback);
                } else {
                    svc.getServerDeploymentPortlet(serverId, config.getOffset(), config.getLimit(), callback);
                }
            }
        };
        BeanModelReader reader = new BeanModelReader();
        loader = new BasePagingLoader<PagingLoadResult<BeanModel>>(proxy, reader);
        // Sorting happens on the client over the rows already loaded, with name ascending as the
        // requested sort.
        loader.setRemoteSort(false);
        loader.setSortField(COLUMN_FIELD_NAME);
        loader.setSortDir(Style.SortDir.ASC);

        loader.addLoadListener(new DefaultLoadListener(this)
        {
            @Override
            public void loaderLoad(LoadEvent le)
            {
                // Counts are taken from the rows of the page just loaded, not from every
                // deployment on the server.
                setFieldSetLabels((List<BeanModel>) ((BasePagingLoadResult) le.getData()).getData());
            }

            @Override
            public void loaderLoadException(LoadEvent le)
            {
                super.loaderLoadException(le);
            }
        });

        // The RPC answers asynchronously, so the result arrives after the store below has attached
        // itself to the loader.
        loader.load();
        
        final ExtendedListStore<BeanModel> store = new ExtendedListStore<BeanModel>(loader);
        store.setStoreSorter(new StoreSorter<BeanModel>() {
            public int compare(Store<BeanModel> store, BeanModel m1, BeanModel m2, String property) {
                // Whatever column is requested, the comparison always uses the last-modified date.
                // Rows without a date sort first, and the later of two dates sorts before the
                // earlier, so the newest rows come first.
                property = COLUMN_FIELD_LAST_MODIFIED;
                Date d1 = m1.get(property);
                Date d2 = m2.get(property);

                if (d1 == null) {
                    return d2 == null ? 0 : -1;
                }
                if (d2 == null) {
                    return 1;
                }

                int results = d1.compareTo(d2);
                if (results > 0) {
                    return -1;
                } else if (results < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        store.setMonitorChanges(true);
        // Fixes the page size at 50, and binding lets the toolbar drive the loader's offset and
        // limit.
        final PagingToolBar toolBar = new PagingToolBar(50);
        toolBar.bind(loader);
        toolBar.setShowToolTips(true);

        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

        // Column 0 is a narrow, untitled cell filled by ServerUIUtil.renderReconciliationStatus
        // for the deployment bean.
        ColumnConfig statusConfig = new ColumnConfig(COLUMN_FIELD_STATUS, 23);
        statusConfig.setAlignment(Style.HorizontalAlignment.CENTER);
        statusConfig.setRenderer(new GridCellRenderer<BeanModel>()
        {
            public Object render(BeanModel deployment, String property, ColumnData config, int rowIndex, int colIndex,
                                 ListStore<BeanModel> serverListStore, Grid<BeanModel> serverGrid)
            {
                return ServerUIUtil.renderReconciliationStatus((Deployment) deployment.getBean());
            }
        });
        configs.add(statusConfig);

        // Column 1; the click handler below treats clicks here as navigation to the deployment.
        ColumnConfig sname = new ColumnConfig(COLUMN_FIELD_NAME, "Name", 100);
        sname.setRenderer(new FauxLinkRenderer(COLUMN_FIELD_WEBAPPS));
        configs.add(sname);

        // Column 2; the click handler below opens the latest report for clicks in this column.
        ColumnConfig status = new ColumnConfig(COLUMN_FIELD_STATUS, "Status", 80);
        status.setRenderer(new DeploymentStatusCellRenderer());
        configs.add(status);

        // Added after the name and status columns so that the click indexes 1 and 2 stay the same
        // in both modes; last-modified becomes column 3 or 4 depending on the mode.
        if (!isServerPortlet()) {
            ColumnConfig apps = new ColumnConfig(COLUMN_FIELD_WEBAPPS, getApplicationColumnLabel(), 120);
            apps.setRenderer(new IterableCellRenderer());
            configs.add(apps);
        }

        ColumnConfig modDate = new ColumnConfig(COLUMN_FIELD_LAST_MODIFIED, "Last Modified", 140);
        modDate.setRenderer(new GridCellRenderer<ModelData>()
        {
            public Object render(ModelData model, String property, ColumnData config,
                int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid)
            {
                // Returns the raw date object for the cell.
                return model.get(property);
            }
        });
        configs.add(modDate);

        ColumnModel columnModel = new ColumnModel(configs);

        grid = new BasicGrid(store, columnModel);
        grid.setAutoExpandColumn(COLUMN_FIELD_LAST_MODIFIED);
        grid.addListener(Events.CellClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                GridEvent<?> ge = (GridEvent<?>) be;

                // The indexes follow the order in which configs were filled: clicking row 3 of the
                // name column pushes "deployment/" plus that row's id onto the history.
                if (ge.getColIndex() == 1) {
                    History.newItem("deployment/" + store.getAt(ge.getRowIndex()).get("id"));
                }

                if (ge.getColIndex() == 2) {
                    BeanModel model = store.getAt(ge.getRowIndex());
                    Deployment dep = model.getBean();
                    // Builds "deployment/<id>/report/<latest id>" from the bean behind the clicked
                    // row.
                    History.newItem("deployment/" + dep.getId() + "/report/" + dep.getLatest().getId());
                }
            }
        });

        contentPanel.add(grid);

        return contentPanel;
    }

    protected abstract String getApplicationColumnLabel();

    /**
     * Tallies one page of deployments into the four labels. A row can count as both unreconciled
     * and failed, while failed and undeployed exclude each other because each row has one status.
     * For example, rows A (FAILED, unreconciled), B (UNDEPLOYED) and C (another status,
     * reconciled) give total 3, failed 1, undeployed 1 and unreconciled 1.
     */
    private void setFieldSetLabels(List<BeanModel> data)
    {
        total.setText(Integer.toString(data.size()));
        int fail = 0;
        int undep = 0;
        int unrec = 0;
        for (BeanModel model : data) {
            Deployment d = model.getBean();
            if (!d.isReconciled()) {
                unrec++;
            }

            if (d.getStatus().equals(DeploymentStatus.FAILED)) {
                fail++;
            }

            if (d.getStatus().equals(DeploymentStatus.UNDEPLOYED)) {
                undep++;
            }
        }
        failed.setText(Integer.toString(fail));
        undeployed.setText(Integer.toString(undep));
        unreconciled.setText(Integer.toString(unrec));
    }

    /**
     * Reuses the loader from getRenderPanel; the listener and store then update the counts and
     * grid.
     */
    protected void doRefresh()
    {
        loader.load();
    }

    public String getRequiredPermission()
    {
        return "DEPLOYMENT_READ";
    }

}
