/*
 * Loads the user groups from the security service each time the page is shown, then builds a
 * checkbox grid over them with a name filter, a Delete button and a New button. The async callback
 * from doShowPage hands the groups to showGroups, which fills the shared store and selectionModel
 * fields. The delete path later reads those same fields. Deletion goes through a confirmation box,
 * sends the selected ids to the service and, on success, removes those rows from the store. A
 * selection listener enables Delete when at least one row is selected and none is named
 * Administrators, and disables it otherwise.
 */
package com.garletia.console.client.security;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.user.client.History;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.mule.galaxy.ee.common.util.WidgetUtil;
import org.mule.galaxy.web.client.admin.AbstractAdministrationComposite;
import org.mule.galaxy.web.client.admin.AdministrationPanel;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.field.SearchStoreFilterField;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;
import org.mule.galaxy.web.rpc.AbstractCallback;
import org.mule.galaxy.web.rpc.WGroup;

public class GroupListPanel extends AbstractAdministrationComposite {

    /**
     * Property key used by the Name column, the filter match and the Administrators check, so all
     * three read the same bean property.
     */
    private static final String COLUMN_SOURCE_NAME = "name";

    private static final String COLUMN_SOURCE_DESCRIPTION = "description";

    public static final String MESSAGE_CONFIRM_GROUP_DELETION = "Are you sure you want to delete the selected user groups?";

    /**
     * Held separately from the superclass so the panel can reach the security service and the
     * administration help constants.
     */
    private final AdministrationPanel adminPanel;

    /**
     * Assigned in showGroups, so it stays null until the groups request succeeds; warnDelete and
     * deleteSelected depend on that having happened.
     */
    private CheckBoxSelectionModel<BeanModel> selectionModel;

    private ToolbarButton deleteBtn;

    /**
     * Backs the grid, the selection model and the filter field at once, so removing a model here
     * updates all three.
     */
    private ListStore<BeanModel> store;

    /**
     * Instantiates a new group list panel.
     * 
     * @param adminPanel
     *            the admin panel
     */
    public GroupListPanel(final AdministrationPanel adminPanel) {
        super(adminPanel);
        this.adminPanel = adminPanel;
    }

    /* (non-Javadoc)
     * @see org.mule.galaxy.web.client.admin.AbstractAdministrationComposite#doShowPage()
     */
    @Override
    public void doShowPage() {
        super.doShowPage();

        // The grid is built only inside the success callback, so nothing is added to the page
        // until the service returns.
        adminPanel.getSecurityService().getGroups(new AbstractCallback<Collection<WGroup>>(adminPanel) {
            public void onCallSuccess(final Collection<WGroup> groups) {
                showGroups(groups);
            }
        });
    }

    /**
     * Show groups.
     * 
     * @param groups
     *            the groups
     */
    private void showGroups(final Collection<WGroup> groups) {
        ContentPanel cp = new FullContentPanel();
        cp.setHeading("User Groups");
        cp.setId("GROUP_LIST_PANEL_USER_GROUPS_CONTENT_ID");
        cp.setTopComponent(new InlineHelpPanel(adminPanel.getGalaxy().getAdministrationConstants()
            .admin_Roles_Tip()));

        // Wraps each WGroup in a BeanModel so the grid columns and the filter can read bean
        // properties by name.
        BeanModelFactory factory = BeanModelLookup.get().getFactory(WGroup.class);
        List<BeanModel> list = factory.createModel(groups);
        store = new ListStore<BeanModel>();
        store.add(list);

        // column model
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

        // selection model
        selectionModel = new CheckBoxSelectionModel<BeanModel>();
        // Binding to the store lets the selection model follow rows as the store changes,
        // including removals after a delete.
        selectionModel.bind(store);
        selectionModel.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            @Override
            public void selectionChanged(final SelectionChangedEvent<BeanModel> se) {
                List<BeanModel> sel = se.getSelection();
                // Example: selecting Editors and Administrators sets this flag, so Delete is
                // disabled even though two rows are selected.
                boolean isUberGroup = false;
                for (BeanModel group : sel) {
                    String nm = group.get(COLUMN_SOURCE_NAME);
                    if ("Administrators".equals(nm)) {
                        isUberGroup = true;
                        break;
                    }
                }
                toggleToolbarButtons(sel.size() > 0 && !isUberGroup);
            }
        });
        // The checkbox column takes index 0, which puts Name at index 1 for the cell-click handler
        // below.
        columns.add(selectionModel.getColumn());

        // group
        ColumnConfig column = new ColumnConfig(COLUMN_SOURCE_NAME, "Name", 200);
        column.setRenderer(new FauxLinkRenderer());
        columns.add(column);

        // description
        column = new ColumnConfig(COLUMN_SOURCE_DESCRIPTION, "Description", 400);
        columns.add(column);

        // init the grid
        ColumnModel cm = new ColumnModel(columns);
        Grid<BeanModel> grid = new BasicGrid<BeanModel>(store, cm);
        grid.setId("GROUP_LIST_PANEL_USER_GROUPS_GRID_ID");
        grid.addPlugin(selectionModel);
        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
            public void handleEvent(final BaseEvent be) {
                GridEvent ge = (GridEvent)be;
                // Only clicks on the Name column navigate; a click on the checkbox or Description
                // column falls through. Reordering the columns would change this index.
                if (ge.getColIndex() == 1) {
                    WGroup s = store.getAt(ge.getRowIndex()).getBean();
                    // Navigation runs through a history token of the form groups/ plus the group
                    // id, which other code is expected to route to the group detail view.
                    History.newItem("groups/" + s.getId());
                }
            }
        });
        grid.setSelectionModel(selectionModel);

        // filter
        SearchStoreFilterField<BeanModel> filter = new SearchStoreFilterField<BeanModel>() {
            @Override
            protected boolean doSelect(final Store<BeanModel> store, final BeanModel parent,
                                       final BeanModel record,
                                       final String property, final String filter) {
                // The property argument is ignored and only the group name is matched,
                // case-insensitively, as a substring; for example, the filter adm matches
                // Administrators.
                String name = record.get(COLUMN_SOURCE_NAME);
                name = name.toLowerCase();
                return name.indexOf(filter.toLowerCase()) != -1;
            }
        };
        filter.setId("GROUP_LIST_PANEL_USER_GROUPS_SEARCH_ID");
        filter.bind(store);

        // toolbar
        ToolbarButtonBar toolbar = new ToolbarButtonBar();
        toolbar.setId("GROUP_LIST_PANEL_USER_GROUPS_BAR_ID");
        toolbar.add(filter);
        // The fill item pushes Delete and New to the far side of the toolbar, away from the
        // filter.
        toolbar.add(new FillToolItem());
        deleteBtn = new ToolbarButton();
        deleteBtn.setId("GROUP_LIST_PANEL_USER_GROUPS_BUTTON_DELETE_ID");
        deleteBtn.setText("Delete");
        deleteBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
            public void componentSelected(final ToolbarButtonEvent ce) {
                warnDelete();
            }
        });
        toolbar.add(deleteBtn);
        // The New button carries the history token groups/new instead of opening a form directly.
        ToolbarButton newButton = createToolbarHistoryButton("New", "groups/new");
        newButton.setId("GROUP_LIST_PANEL_USER_GROUPS_BUTTON_NEW_ID");
        toolbar.add(newButton);
        cp.add(toolbar);

        cp.add(grid);

        // The finished content panel goes into the inherited container, which only happens once
        // groups have arrived.
        panel.add(cp);
    }

    /**
     * Warn delete.
     */
    protected void warnDelete() {
        Listener<MessageBoxEvent> listener = new Listener<MessageBoxEvent>() {
            public void handleEvent(final MessageBoxEvent ce) {
                Button btn = ce.getButtonClicked();
                // Only the button whose item id is yes triggers deletion; No or closing the box
                // leaves the groups unchanged.
                if ("yes".equals(btn.getItemId())) {
                    deleteSelected();
                }
            }
        };
        MessageBox.confirm("Confirm", MESSAGE_CONFIRM_GROUP_DELETION, listener);
    }

    /**
     * Delete selected groups.
     */
    protected void deleteSelected() {
        // getSelectedGroups reads the selection again just after this, so the ids sent and the
        // rows removed later come from the same selection.
        final List<BeanModel> selected = selectionModel.getSelectedItems();
        adminPanel.getSecurityService().deleteGroups(getSelectedGroups(),
                                                     new AbstractCallback(adminPanel) {
                                                         protected void onCallSuccess(final Object result) {
                                                             // The rows removed are the ones selected when the
                                                             // request was sent.
                                                             for (BeanModel group : selected) {
                                                                 store.remove(group);
                                                             }
                                                         }
                                                     });

    }

    /**
     * Gets the selected groups.
     * 
     * @return the selected groups
     */
    private List<String> getSelectedGroups() {
        // Each selected bean's id property is collected as a String; an empty selection produces
        // an empty list.
        List<BeanModel> selected = selectionModel.getSelectedItems();
        List<String> ids = new ArrayList<String>();
        for (Iterator<BeanModel> it = selected.iterator(); it.hasNext();) {
            BeanModel model = it.next();
            ids.add((String)model.get("id"));
        }
        return ids;
    }

    /**
     * Toggle toolbar buttons.
     * 
     * @param state
     *            whether the buttons are enabled
     */
    protected void toggleToolbarButtons(final boolean state) {
        // The helper takes a collection, so the single Delete button is wrapped in a list; true
        // enables it and false disables it.
        WidgetUtil.setComponentState(Arrays.asList(deleteBtn), state);
    }
}
