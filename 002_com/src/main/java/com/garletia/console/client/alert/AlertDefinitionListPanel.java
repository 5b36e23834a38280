/*
 * Shows the alert definitions fetched from the alert service in a checkbox grid, with a text
 * filter and a toolbar to create, activate, disable and delete alerts. doShowPage builds the
 * loader, store, toolbar and grid, and the loader is the shared state: each successful activate,
 * disable or delete calls loader.load() so the grid shows the server's current list. Selection
 * changes drive toggleToolbarButtons, which enables the Control and Delete buttons only while at
 * least one row is checked. Each action first asks for confirmation in a message box, then sends
 * the ids from getSelectedAlerts to the service. Clicking a name cell moves to the history token
 * "alerts-manage/" followed by the definition id.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.alert.AlertSeverity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.util.WidgetUtil;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.field.SearchStoreFilterField;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.renderer.EmptyCellRenderer;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class AlertDefinitionListPanel
    extends AbstractFlowComposite
{
    /**
     * Handed to every AbstractCallback created here, for activate, disable and delete.
     */
    private AlertMenuPanel menuPanel;
    private AlertModule alertModule;
    /**
     * Assigned in doShowPage and reloaded after each successful change, so the bound store and
     * grid refresh.
     */
    private ListLoader<ListLoadResult<BeanModel>> loader;
    private ListStore<BeanModel> store;
    /**
     * Read by getSelectedAlerts when a confirmation is answered, not when the menu or button was
     * pressed.
     */
    private CheckBoxSelectionModel<BeanModel> selectionModel;
    /**
     * Both buttons start disabled and are enabled only while the selection is non-empty.
     */
    private ToolbarButton statusBtn;
    private ToolbarButton deleteBtn;


    /**
     * Only keeps references here; no widgets exist until doShowPage runs.
     */
    public AlertDefinitionListPanel( AlertMenuPanel alertMenuPanel )
    {
        this.menuPanel = alertMenuPanel;
        this.alertModule = alertMenuPanel.getAlertModule();
    }

    /**
     * Calls the superclass first, then builds the whole page and assigns the loader, store,
     * selection model and button fields that the other methods use.
     */
    public void doShowPage()
    {
        super.doShowPage();

        final AlertServiceAsync svc = alertModule.getAlertService();

        RpcProxy<List<AlertDefinition>> proxy = new RpcProxy<List<AlertDefinition>>()
        {
            // loadConfig is ignored: every load fetches the full list. Sorting is therefore local
            // (setRemoteSort(false)), and filtering happens in the store.
            protected void load( Object loadConfig, AsyncCallback<List<AlertDefinition>> callback )
            {
                svc.getAlertDefinitions( callback );
            }
        };

        BeanModelReader reader = new BeanModelReader();
        loader = new BaseListLoader<ListLoadResult<BeanModel>>( proxy, (DataReader) reader );
        loader.setRemoteSort( false );
        // The RPC is asynchronous, so its result arrives after the store below has been bound to
        // this loader.
        loader.load();
        store = new ListStore<BeanModel>( loader );
        store.setMonitorChanges( true );

        FullContentPanel cp = new FullContentPanel();

        cp.setId( "ALERT_DEFINITION_PANEL_ID" );
        cp.setHeading( "Manage Alerts" );
        InlineHelpPanel help = new InlineHelpPanel(alertModule.getAlertConstants().admin_Alerts_Tip());
        cp.setTopComponent( help );

        SearchStoreFilterField<BeanModel> filter = new SearchStoreFilterField<BeanModel>()
        {
            // Case-insensitive substring match on name or description, with a null description
            // treated as empty. Example: filter "CPU" matches a record named "High cpu load" even
            // if its description is empty.
            protected boolean doSelect( Store<BeanModel> store, BeanModel parent, BeanModel record, String property,
                                        String filter )
            {
                String name = record.get( "name" );
                name = name.toLowerCase();
                String desc = record.get( "description" );
                if ( desc == null ) desc = "";
                desc = desc.toLowerCase();

                return name.indexOf( filter.toLowerCase() ) != -1 || desc.indexOf( filter.toLowerCase() ) != -1;
            }
        };

        filter.setId( "ALERT_DEFINITION_SEARCH_ID" );
        filter.bind( store );

        ToolBar toolbar = new ToolBar();
        toolbar.add( filter );
        toolbar.add( new FillToolItem() );
        // Uses the same "alerts-manage/" token prefix that the cell-click handler uses to open an
        // existing definition.
        ToolbarButton newAlertButton = createToolbarHistoryButton( "New Alert", "alerts-manage/new", "toolbar-btn_left", "Create a new Alert" );
        newAlertButton.setId( "ALERT_DEFINITION_PANEL_BUTTON_NEW_ALERT_ID" );
        toolbar.add( newAlertButton );

        statusBtn = new ToolbarButton( "Control" );
        statusBtn.setId( "ALERT_DEFINITION_PANEL_BUTTON_CONTROL_ID" );
        statusBtn.setStyleName( "toolbar-btn_center" );
        // The button only opens the Activate/Disable menu; the menu items do the work.
        statusBtn.setMenu( createControlMenu() );
        toolbar.add( statusBtn );

        deleteBtn = new ToolbarButton("Delete Alert");
        deleteBtn.setId("ALERT_DEFINITION_PANEL_BUTTON_DELETE_ID");
        deleteBtn.setStyleName("toolbar-btn_right");
        deleteBtn.addSelectionListener( new SelectionListener<ToolbarButtonEvent>()
        {
            public void componentSelected( ToolbarButtonEvent ce )
                {
                    warnDeleteAlert();
                }
        } );
        toolbar.add(deleteBtn);

        cp.add( toolbar );

        selectionModel = new CheckBoxSelectionModel<BeanModel>();
        selectionModel.bind( store );

        // Fires on every check or uncheck; an empty selection disables both action buttons again.
        selectionModel.addSelectionChangedListener( new SelectionChangedListener<BeanModel>()
        {
            public void selectionChanged( SelectionChangedEvent<BeanModel> se )
            {
                List<BeanModel> sel = se.getSelection();
                toggleToolbarButtons( sel.size() > 0 );
            }
        } );
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        // The checkbox column is column 0, which makes the name column index 1, the index the
        // cell-click handler tests. Reordering these adds would break navigation.
        columns.add( selectionModel.getColumn() );

        ColumnConfig config = new ColumnConfig( "name", AlertHeader.NAME.getName(), 120 );
        config.setRenderer( new FauxLinkRenderer() );
        columns.add( config );

        ColumnConfig desc = new ColumnConfig( "description", AlertHeader.DESCRIPTION.getName(), 200 );
        desc.setRenderer( new EmptyCellRenderer() );
        columns.add( desc );
        ColumnConfig severity = new ColumnConfig( "severity", AlertHeader.SEVERITY.getName(), 100 );
        severity.setRenderer(new GridCellRenderer<ModelData>()
        {

            public Object render( ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                                  ListStore<ModelData> store, Grid<ModelData> grid )
            {
                // The stored value is an AlertSeverity object, not text; its name is passed
                // through Format.capitalize for display.
                AlertSeverity severity =  model.get( property );

                return Format.capitalize(severity.getName());
            }

        });
        columns.add( severity );

        ColumnConfig type = new ColumnConfig( "type", AlertHeader.TYPE.getName(), 120 );
        type.setRenderer(new GridCellRenderer<ModelData>()
        {
            public Object render( ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                                  ListStore<ModelData> store, Grid<ModelData> grid )
            {
                // The model holds only a type id string; the module's renderer factory turns it
                // into an AlertDefinitionType for its display name.
                String typeId = model.get(property);
                AlertDefinitionType type = alertModule.getAlertTypeRendererFactory().getType(typeId);
                return type.getName();
            }
        });
        columns.add( type );

        ColumnConfig serverConfig = new ColumnConfig("serverTypeDestinations", AlertHeader.SERVER_OR_GROUP.getName(), 120);
        serverConfig.setRenderer(new GridCellRenderer<ModelData>()
        {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                                 ListStore<ModelData> store, Grid<ModelData> grid)
            {
                // Joins the list's elements with ", ", and a null or empty list gives an empty
                // cell. Example: two elements "prod" and "staging" render as "prod, staging".
                StringBuilder stringBuilder = new StringBuilder();
                List list = model.get(property);

                if (list != null && !list.isEmpty()) {
                    for (Object o : list) {
                        if (stringBuilder.length() != 0) {
                            stringBuilder.append(", ");
                        }
                        stringBuilder.append(o.toString());
                    }
                }

                return stringBuilder.toString();
            }
        });
        columns.add( serverConfig );

        ColumnConfig statusConfig = new ColumnConfig( "active", AlertHeader.STATUS.getName(), 80 );
        statusConfig.setRenderer( new GridCellRenderer<BeanModel>()
        {
            public Object render( BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                                  ListStore<BeanModel> store, Grid<BeanModel> grid )
            {
                // Reads the underlying bean rather than the "active" property value, and shows a
                // fixed label for each boolean.
                AlertDefinition alert = model.getBean();

                if ( alert.isActive() )
                {
                    return "Active";
                }
                else
                {
                    return "Disabled";
                }
            }
        } );
        columns.add( statusConfig );

        ColumnModel cm = new ColumnModel( columns );

        // Nothing is selected yet, so both action buttons start disabled.
        toggleToolbarButtons( false );

        BasicGrid<BeanModel> grid = new BasicGrid<BeanModel>( store, cm );
        grid.setId( "ALERT_DEFINITION_PANEL_GRID_ID" );
        // The checkbox model acts as a grid plugin as well as the selection model, so it is
        // registered both ways.
        grid.addPlugin(selectionModel);
        grid.setSelectionModel(selectionModel);
        // The description column takes any spare width but never shrinks below 200 pixels.
        grid.setAutoExpandColumn( "description" );
        grid.setAutoExpandMin( 200 );

        grid.addListener( Events.CellClick, new Listener<BaseEvent>()
        {
            public void handleEvent( BaseEvent be )
            {
                GridEvent<?> ge = (GridEvent<?>) be;

                // the name column opens the alert definition
                if ( ge.getColIndex() == 1 )
                {
                    // The row index points into the store's current contents after filtering and
                    // sorting, so it resolves the row that was actually clicked.
                    AlertDefinition definition = store.getAt( ge.getRowIndex() ).getBean();
                    History.newItem( "alerts-manage/" + definition.getId() );
                }
            }
        } );

        cp.add( grid );
        panel.add( cp );
    }

    /**
     * Builds two menu items with the same flow: confirm, collect the selected ids, call the
     * service, then reload on success. They differ only in text, ids and the service method.
     */
    private Menu createControlMenu()
    {
        Menu menu = new Menu();

        menu.setId("ALERT_DEFINITION_PANEL_BUTTON_CONTROL_MENU_ID");

        MenuItem activateItem = new MenuItem( "Activate" );
        activateItem.setId("ALERT_DEFINITION_PANEL_BUTTON_CONTROL_MENU_ACTIVATE_ID");
        activateItem.addSelectionListener( new SelectionListener<MenuEvent>()
        {
            @Override
            public void componentSelected( MenuEvent menuEvent )
            {
                Listener<MessageBoxEvent> callBack = new Listener<MessageBoxEvent>()
                {
                    @Override
                    public void handleEvent( MessageBoxEvent ce )
                    {
                        Button btn = ce.getButtonClicked();
                        // Only the button whose item id is "yes" proceeds; any other answer closes
                        // the box without a call.
                        if ("yes".equals(btn.getItemId()))
                        {
                            // The map's keys are the alert ids, copied into a list for the service
                            // call.
                            List<String> ids = new ArrayList<String>(getSelectedAlerts().keySet());

                            alertModule.getAlertService().activateAlerts(ids, new AbstractCallback<Void>(menuPanel)
                            {
                                @Override
                                public void onCallSuccess(Void aVoid)
                                {
                                    // Reloading re-reads every definition, so the Status column
                                    // reflects the change.
                                    loader.load();
                                }
                            });
                        }
                    }
                };
                MessageBox.confirm("Confirm", "Are you sure you want to activate these Alert Definitions?", callBack);
            }
        });

        menu.add( activateItem );

        MenuItem disableItem = new MenuItem( "Disable" );
        disableItem.setId("ALERT_DEFINITION_PANEL_BUTTON_CONTROL_MENU_DISABLE_ID");
        disableItem.addSelectionListener( new SelectionListener<MenuEvent>()
        {
            @Override
            public void componentSelected( MenuEvent menuEvent )
            {
                Listener<MessageBoxEvent> callBack = new Listener<MessageBoxEvent>()
                {
                    @Override
                    public void handleEvent( MessageBoxEvent ce )
                    {
                        Button btn = ce.getButtonClicked();
                        if ("yes".equals(btn.getItemId()))
                        {
                            List<String> ids = new ArrayList<String>(getSelectedAlerts().keySet());

                            alertModule.getAlertService().disableAlerts(ids, new AbstractCallback<Void>(menuPanel)
                            {
                                @Override
                                public void onCallSuccess(Void aVoid)
                                {
                                    loader.load();
                                }
                            });
                        }
                    }
                };
                MessageBox.confirm("Confirm", "Are you sure you want to disable these Alert Definitions?", callBack);
            }
        });
        menu.add( disableItem );

        return menu;
    }

    /**
     * Only shows the confirmation; the deletion itself runs in deleteSelectedAlerts after a "yes"
     * answer.
     */
    protected void warnDeleteAlert()
    {
        Listener<MessageBoxEvent> callBack = new Listener<MessageBoxEvent>()
        {
            @Override
            public void handleEvent( MessageBoxEvent ce )
            {
                Button btn = ce.getButtonClicked();
                if ("yes".equals(btn.getItemId()))
                {
                    deleteSelectedAlerts();
                }
            }
        };
        MessageBox.confirm("Confirm", "Are you sure you want to delete the selected Alert Definitions?", callBack);
    }

    /**
     * Maps each selected definition's id to its name, so each id appears at most once. An empty
     * selection gives an empty map.
     */
    protected Map<String, String> getSelectedAlerts()
    {
        List<BeanModel> selected = selectionModel.getSelectedItems();
        Map<String, String> ids = new HashMap<String, String>();

        for (BeanModel model : selected)
        {
            AlertDefinition alert = model.getBean();
            ids.put(alert.getId(), alert.getName());
        }
        return ids;
    }

    /**
     * Sends every selected id in one call and reloads the grid only after the server reports
     * success.
     */
    private void deleteSelectedAlerts()
    {

        List<String> ids = new ArrayList<String>(getSelectedAlerts().keySet());
        alertModule.getAlertService().deleteAlertDefinitions(ids, new AbstractCallback<Void>(menuPanel)
        {
            public void onCallSuccess(Void nothing)
            {
                loader.load();
            }
        });
    }
    /**
     * true enables and false disables the Control and Delete buttons together.
     */
    private void toggleToolbarButtons( boolean state )
    {
        WidgetUtil.setComponentState(Arrays.asList(statusBtn, deleteBtn), state);
    }
}
