/*
 * Builds a form for creating or editing a user group's console permissions, loading the data
 * through the async server service and sending it back on save. showPage picks the mode, a fetch
 * fills the shared permissions field, and renderMainPanel then builds the widgets from it. Each
 * permission is held as a grant object whose value is 1 when granted and -1 or 0 otherwise. The
 * checkbox lists hold models that wrap those same grant objects under the "object" key. One list
 * shows grants whose permission name lacks the SERVER_ prefix, and a second shows SERVER_ grants
 * for whichever server group the combo box selects; checked states are copied back into the grants
 * when the selection changes and just before saving.
 */
package com.garletia.console.client.security;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.CheckBoxListView;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.AdapterField;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.mule.galaxy.ee.common.dto.GroupConsolePermissions;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.dto.ServerGroupsAndPermissions;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.client.admin.AdministrationPanel;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.rpc.AbstractCallback;
import org.mule.galaxy.web.rpc.WGroup;
import org.mule.galaxy.web.rpc.WPermission;
import org.mule.galaxy.web.rpc.WPermissionGrant;

public class ManageGroupsForm extends AbstractFlowComposite {
  private AdministrationPanel menuPanel;
  /**
   * True when the page was opened with "new"; it decides whether the text fields are prefilled and
   * which heading is shown.
   */
  private boolean newItem;
  /**
   * Shared model that every step reads and writes: the group, its global grants, and a map from
   * each server group to its own grants. It stays null until a fetch returns.
   */
  private GroupConsolePermissions permissions;
  private final ServerServiceAsync serverService;
  private CheckBoxListView<ModelData> globalPerms;
  
  private TextField<String> nameTB;
  private TextField<String> descriptionTB;
  private ListStore<ModelData> serverGroupStore;
  private CheckBoxListView<ModelData> serverGroupPerms;
  /**
   * The extra "All" combo entry, created by getServerGroupStore rather than taken from the grant
   * map.
   */
  private ModelData all;
  /**
   * The server group whose grants the second list edits. It is null at first, which makes
   * getSelectedGrants use the global grants.
   */
  private ServerGroup selectedGroup;
  private SimplePanel serverGroupPermListContainer;

  public ManageGroupsForm(AdministrationPanel menuPanel, ServerServiceAsync serverService) {
    this.menuPanel = menuPanel;
    this.serverService = serverService;
  }

  @Override
  public void showPage(final List<String> params) {
    super.showPage(params);
    // With an empty parameter list nothing is fetched and no panel is rendered.
    if (params.size() > 0) {
      String param = params.get(0);
      if ("new".equals(param)) {
        newItem = true;
        fetchPermissions();
      } else {
        // Any other first parameter is taken as the id of an existing group.
        newItem = false;
        fetchItem(param);
      }
    }
  }

  private void fetchPermissions() {
    serverService.getServerGroupsAndPermissions(new AbstractCallback<ServerGroupsAndPermissions>(menuPanel) {
      protected void onCallSuccess(ServerGroupsAndPermissions result) {
        initNewPermissions(result);
        renderMainPanel();
      }
    });
  }

  protected void initNewPermissions(ServerGroupsAndPermissions result) {
    permissions = new GroupConsolePermissions();
    permissions.setGroup(new WGroup());
    // Global grants start at -1 and each server group's grants start at 0, so a new group grants
    // nothing. For example, 3 permissions and 2 server groups give 3 global grants plus 2 lists of
    // 3 grants each.
    permissions.setGrants(getEmptyGrants(result.getPermissions(), -1));
    permissions.setServerGroupGrants(new HashMap<ServerGroup, Collection<WPermissionGrant>>());
    for (ServerGroup g : result.getServerGroups()) {
      permissions.getServerGroupGrants().put(g, getEmptyGrants(result.getPermissions(), 0));
    }
  }
  
  private Collection<WPermissionGrant> getEmptyGrants(List<WPermission> permissions, int defaultGrant) {
    List<WPermissionGrant> grants = new ArrayList<WPermissionGrant>();
    for (WPermission permission : permissions) {
      WPermissionGrant grant = new WPermissionGrant();
      grant.setPermission(permission);
      grant.setGrant(defaultGrant);
      grants.add(grant);
    }
    return grants;
  }

  protected void fetchItem(final String groupId) {
    serverService.getPermissions(groupId, new AbstractCallback<GroupConsolePermissions>(menuPanel) {
      public void onCallSuccess(GroupConsolePermissions result) {
        permissions = result;
        renderMainPanel();
      }
    });
  }

  private void renderMainPanel() {
    // A group named exactly "Administrators" is shown read only: the heading says View and Save is
    // disabled below.
    boolean isUberGroup = "Administrators".equals(permissions.getGroup().getName());

    FullContentPanel contentPanel = new FullContentPanel();
    String label = isUberGroup ? "View Group: " : "Edit Group: ";
    String heading = newItem ? "Add Group" : label + permissions.getGroup().getName();
    contentPanel.setHeading(heading);
    contentPanel.setTopComponent(new InlineHelpPanel(menuPanel.getGalaxy().getAdministrationConstants().admin_Roles_Tip()));
    PaddedContentPanel main = new PaddedContentPanel();
    main.setLayout(new FormLayout());

    nameTB = new TextField<String>();
    nameTB.setId("MANAGE_GROUP_NAME_ID");
    nameTB.setAllowBlank(false);
    if (!newItem)
      nameTB.setValue(permissions.getGroup().getName());
    nameTB.setFieldLabel("Name");
    main.add(nameTB);

    descriptionTB = new TextField<String>();
    descriptionTB.setId("MANAGE_GROUP_DESCRIPTION_ID");
    descriptionTB.setFieldLabel("Description");
    if (!newItem)
      descriptionTB.setValue(permissions.getGroup().getDescription());
    main.add(descriptionTB);

    // Two columns filled row by row by the four adds below. The two labels go on the first row,
    // with the global list and the server group list under them.
    TableLayout layout = new TableLayout(2);
    layout.setCellSpacing(10);
    layout.setCellVerticalAlign(Style.VerticalAlignment.MIDDLE);
    LayoutContainer groupPanel = new LayoutContainer(layout);

    LayoutContainer globalPermsContainer = new LayoutContainer();

    globalPerms = new CheckBoxListView<ModelData>();
    globalPerms.setId("MANAGE_GROUP_COMBO_SERVER_GROUP_PERMISSIONS_ID");
    globalPerms.setDisplayProperty("name");
    globalPerms.setHeight(300);
    globalPermsContainer.add(globalPerms);
    populatePermissionStore(globalPerms, permissions.getGrants(), false);

    globalPermsContainer.add(createButtonBar("MANAGE_GROUP_GLOBAL_PERMISSION_",true));

    ComboBox<ModelData> serverGroupCombo = new ComboBox<ModelData>() {
      @Override
      protected void onRender(Element target, int index) {
        super.onRender(target, index);
        getListView().setId("MANAGE_GROUP_GLOBAL_PERMISSIONS_COMBO_LIST_ID");
      }
    };
    serverGroupCombo.setId("MANAGE_GROUP_GLOBAL_PERMISSIONS_COMBO_ID");
    serverGroupCombo.setDisplayField("name");
    serverGroupCombo.setValueField("object");
    serverGroupCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
    serverGroupCombo.setEditable(false);

    // Must run before setValue(all), because this call is what creates the all entry.
    serverGroupStore = getServerGroupStore(permissions.getServerGroupGrants().keySet());
    serverGroupCombo.setStore(serverGroupStore);
    serverGroupCombo.setValue(all);

    Label sgLabel = new Label("Server&nbsp;Group Permissions:");
    sgLabel.setId("MANAGE_GROUP_LABEL_SERVER_GROUP_PERMISSIONS_ID");

    HorizontalPanel horizontalSelector = new HorizontalPanel();
    horizontalSelector.add(sgLabel);
    horizontalSelector.add(newSpacer());
    horizontalSelector.add(serverGroupCombo);

    LayoutContainer serverGroupPermContainer = new LayoutContainer();
    
    serverGroupPermListContainer = new SimplePanel();
    serverGroupPermListContainer.getElement().setId("MANAGE_GROUP_SERVER_GROUP_PERMISSIONS_ID");
    
    // Called with null, so selectedGroup keeps its value; on first render it is null and the list
    // shows the SERVER_ grants from the global collection. The container must already exist, since
    // the list is added into it.
    createServerGroupPermList(null);

    serverGroupCombo.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
      public void selectionChanged(SelectionChangedEvent<ModelData> se) {
        onSelectServerGroup(se.getSelectedItem());
      }
    });
    
    serverGroupPermContainer.add(serverGroupPermListContainer);
    
    

    serverGroupPermContainer.add(createButtonBar("MANAGE_GROUP_SERVER_GROUP_PERMISSION_", false));

    Label globalPermissionsLabel = new Label("Global Permissions:");
    globalPermissionsLabel.setId("MANAGE_GROUP_LABEL_GLOBAL_PERMISSIONS_ID");
    
    groupPanel.add(globalPermissionsLabel);
    groupPanel.add(horizontalSelector);
    groupPanel.add(globalPermsContainer);
    groupPanel.add(serverGroupPermContainer);

    AdapterField groupAdapter = new AdapterField(groupPanel);
    groupAdapter.setHideLabel(true);
    main.add(groupAdapter);

    ButtonBar bb = new ButtonBar();
    Button saveButton = new Button("Save");
    saveButton.setId("MANAGE_GROUP_BUTTON_SAVE_ID");
    if (isUberGroup) {
      saveButton.setToolTip("The \"" + permissions.getGroup().getName() + "\" cannot be changed.");
    }
    // Only Save depends on isUberGroup; Cancel stays usable for every group.
    saveButton.setEnabled(!isUberGroup);
    saveButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
      public void componentSelected(ButtonEvent buttonEvent) {
        // Only the name is checked, and it fails when blank because of setAllowBlank(false).
        if (validate()) {
          save();
        }
      }
    });
    Button cancelButton = new Button("Cancel");
    cancelButton.setId("MANAGE_GROUP_BUTTON_CANCEL_ID");
    cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
      public void componentSelected(ButtonEvent be) {
        menuPanel.getGalaxy().setInfoMessageAndGoto("groups", "Action Canceled.");
      }
    });

    bb.add(saveButton);
    bb.add(cancelButton);
    main.add(bb);
    contentPanel.add(main);
    panel.add(contentPanel);
  }
  
  /**
   * Builds the Select All and Unselect All buttons, with ids formed from preffixId plus SELECT_ALL
   * or SELECT_NONE. The global flag is captured so that each pair of buttons acts on its own list.
   */
  private ToolbarButtonBar createButtonBar(String preffixId, final boolean global){
    ToolbarButtonBar buttonBar = new ToolbarButtonBar();
    ToolbarButton selectAll = new ToolbarButton("Select All");
    selectAll.setId(preffixId + "SELECT_ALL");
    selectAll.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
      public void componentSelected(ToolbarButtonEvent ce) {
        updateSelection(global, true);
      }
    });
    buttonBar.add(selectAll);
    ToolbarButton unsselectAll = new ToolbarButton("Unselect All");
    unsselectAll.setId(preffixId + "SELECT_NONE");
    unsselectAll.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
      public void componentSelected(ToolbarButtonEvent ce) {
        updateSelection(global, false);
      }
    });
    buttonBar.add(unsselectAll);
    return buttonBar;
  }

  protected void updateSelection(boolean global,boolean selectAll) {
    // serverGroupPerms is read at click time, so the buttons act on the list built for the current
    // server group even after the earlier list was replaced.
    CheckBoxListView<ModelData> list = global ? globalPerms : serverGroupPerms;
    for(ModelData d : list.getStore().getModels()){
      // Only the checkboxes change here; the grant values are updated at the next sync.
      list.setChecked(d, selectAll);
    }
  }

  private void createServerGroupPermList(ModelData selected) {
    if (selected != null) {
      // A null selection keeps the previous selectedGroup.
      selectedGroup = selected.get("object");
    }

    // A fresh list and store are built on each selection and swapped into the container, rather
    // than refilling the old list.
    serverGroupPerms = new CheckBoxListView<ModelData>();
    serverGroupPerms.setDisplayProperty("name");
    serverGroupPerms.setHeight(300);
    Collection<WPermissionGrant> grants = getSelectedGrants();
    populatePermissionStore(serverGroupPerms, grants, true);

    serverGroupPermListContainer.clear();
    serverGroupPermListContainer.add(serverGroupPerms);
  }

  protected void onSelectServerGroup(ModelData selectedItem) {
    // The order matters. The current checks belong to the old selectedGroup and must be written
    // into its grants before createServerGroupPermList switches groups and discards the list, or
    // those edits would be lost.
    updateGrantsForSelectedGroup();
    createServerGroupPermList(selectedItem);
  }

  private void updateGrantsForSelectedGroup() {
    List<ModelData> checkedModels = serverGroupPerms.getChecked();
    Collection<WPermissionGrant> grants = getSelectedGrants();
    updateGrants(checkedModels, grants);
  }

  private void updateGlobalGrants() {
    List<ModelData> checkedModels = globalPerms.getChecked();
    Collection<WPermissionGrant> grants = permissions.getGrants();

    List<WPermissionGrant> filtered = new ArrayList<WPermissionGrant>();
    for (WPermissionGrant grant : grants) {
      // SERVER_ grants in the global collection are skipped. They are edited through the server
      // group list while All or no group is selected and are synced by
      // updateGrantsForSelectedGroup; the global list never shows them, so including them here
      // would mark them all unchecked.
      if (!grant.getPermission().getName().startsWith("SERVER_"))
        filtered.add(grant);
    }

    updateGrants(checkedModels, filtered);
  }

  /**
   * Each grant whose model is checked becomes 1. An unchecked grant becomes -1 when no group or
   * the All entry is selected, and 0 otherwise. For example, unchecking a SERVER_ grant under a
   * specific server group stores 0, while under All it stores -1.
   */
  private void updateGrants(List<ModelData> checkedModels, Collection<WPermissionGrant> grants) {
    for (WPermissionGrant grant : grants) {
      boolean checked = isChecked(checkedModels, grant);
      if (checked) {
        grant.setGrant(1);
      } else if (selectedGroup == null || selectedGroup == all.get("object")) {
        grant.setGrant(-1);
      } else {
        grant.setGrant(0);
      }
    }
  }

  private boolean isChecked(List<ModelData> checkedModels, WPermissionGrant grant) {
    for (ModelData data : checkedModels) {
      // The models wrap the same grant instances, so this finds a checked grant; each grant scans
      // the whole checked list.
      if (grant.equals(data.get("object"))) {
        return true;
      }
    }
    return false;
  }

  private Collection<WPermissionGrant> getSelectedGrants() {
    // With a null selectedGroup the lookup finds nothing unless the map holds a null key, which
    // initNewPermissions never adds.
    Collection<WPermissionGrant> grants = permissions.getServerGroupGrants().get(selectedGroup);
    // Falls back to the global grants when no specific server group is selected
    if (grants == null) {
      grants = permissions.getGrants();
    }
    return grants;
  }

  private boolean validate() {
    boolean isOk = true;
    isOk &= nameTB.validate();
    return isOk;
  }

  private ListStore<ModelData> getServerGroupStore(Collection<ServerGroup> groups) {
    ListStore<ModelData> store = new ListStore<ModelData>();
    // Recreated and reassigned to the field each time a store is built.
    all = new BaseModel();
    all.set("name", "All");
    all.set("object", new ServerGroup("all", "All"));
    store.add(all);

    for (ServerGroup g : groups) {
      BaseModel model = new BaseModel();
      model.set("id", g.getId());
      model.set("name", g.getName());
      model.set("object", g);
      store.add(model);
    }
    // All is sorted by name with the other entries, not pinned at the top.
    store.sort("name", Style.SortDir.ASC);
    return store;
  }

  private ListStore<ModelData> populatePermissionStore(CheckBoxListView<ModelData> list, Collection<WPermissionGrant> grants, boolean server) {
    ListStore<ModelData> store = new ListStore<ModelData>();
    list.setStore(store);
    store.setMonitorChanges(true);
    clearAndPopulateGrants(list, grants, server);
    return store;
  }

  private void clearAndPopulateGrants(CheckBoxListView<ModelData> list, Collection<WPermissionGrant> grants, boolean server) {
    ListStore<ModelData> store = list.getStore();
    store.removeAll();
    for (WPermissionGrant grant : grants) {
      // With server true only SERVER_ permissions are kept, and with false only the rest, so the
      // two modes split any one collection without overlap.
      if ((server && grant.getPermission().getName().startsWith("SERVER_")) || (!server && !grant.getPermission().getName().startsWith("SERVER_"))) {
        BaseModel model = new BaseModel();
        // The list shows the permission's description, and the sort below orders by that text.
        model.set("name", grant.getPermission().getDescription());
        model.set("object", grant);
        store.add(model);
      }
    }

    // Only grants equal to 1 start checked; both -1 and 0 show as unchecked.
    for (ModelData model : store.getModels()) {
      WPermissionGrant grant = model.get("object");
      if (grant.getGrant() == 1) {
        list.setChecked(model, true);
      }
    }

    store.sort("name", Style.SortDir.ASC);
  }

  private void save() {
    // The visible server group list is synced first and the global list second. The global pass
    // skips SERVER_ grants, so it does not undo what the first pass wrote for All.
    updateGrantsForSelectedGroup();
    updateGlobalGrants();
    // Name and description are copied into the group only here, after the grant sync.
    permissions.getGroup().setName(nameTB.getValue());
    permissions.getGroup().setDescription(descriptionTB.getValue());
    serverService.savePermissions(permissions, new AbstractCallback(menuPanel) {
      protected void onCallSuccess(Object result) {
        // Navigates to the groups page with a message once the save call succeeds.
        menuPanel.getGalaxy().setInfoMessageAndGoto("groups", "Permissions saved.");
      }
    });
  }
}
