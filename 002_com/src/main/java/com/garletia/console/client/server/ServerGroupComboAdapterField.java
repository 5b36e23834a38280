/*
 * Wraps a non-editable combo box of server groups in an AdapterField so it can sit in a form, and
 * remembers the group the user picks. render creates the store, requests the groups
 * asynchronously, builds the combo and returns the adapter; the selection listener keeps
 * selectedGroup current. render must run before validate and before the getters return anything
 * useful, since the store, combo and adapter are created only there.
 */
package com.garletia.console.client.server;

import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.AdapterField;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;

import java.util.List;

import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class ServerGroupComboAdapterField extends Field {
    // Statics
    // ------------------------------------------------------------------------------------------------
    private static BeanModelFactory groupFactory = BeanModelLookup.get().getFactory(ServerGroup.class);

    // Fields
    // ----------------------------------------------------------------------------------------------
    private final ServerServiceAsync<?> serverService;
    private ListStore<ModelData> groupStore;
    /**
     * Null until the user picks a group in the combo.
     */
    private ModelData selectedGroup;
    protected AdapterField groupAdapter;
    protected ComboBox<ModelData> groupCombo;

    // Construtors
    // ---------------------------------------------------------------------------------------------
    public ServerGroupComboAdapterField(final ServerServiceAsync<?> serverService) {
        this.serverService = serverService;
    }

    // Methods
    // -----------------------------------------------------------------------------------------------
    public AdapterField render() {
        final LayoutContainer container = new LayoutContainer();

        // A new store is made on each render; it stays empty until the group call returns, so the
        // combo lists nothing before then.
        this.groupStore = new ListStore<ModelData>();
        this.groupStore.setMonitorChanges(true);

        this.serverService.getServerGroups(false, new AbstractCallback<List<ServerGroup>>(null) {
            public void onCallSuccess(final List<ServerGroup> groups) {
                // Appends every returned group in the order the service sent it.
                ServerGroupComboAdapterField.this.groupStore.add(groupFactory.createModel(groups));
            }
        });

        this.groupCombo = new ComboBox<ModelData>();
        // Label, empty text and width come from the overridable getters below, so a subclass
        // changes the rendered combo by overriding them.
        this.groupCombo.setEmptyText(this.getEmptyText());
        this.groupCombo.setDisplayField("name");
        this.groupCombo.setWidth(this.getWidth());
        // Forced selection with editing turned off means only listed groups can be chosen.
        this.groupCombo.setForceSelection(true);
        this.groupCombo.setStore(this.groupStore);
        this.groupCombo.setEditable(false);
        this.groupCombo.setTypeAhead(true);
        this.groupCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        this.groupCombo.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            @Override
            public void selectionChanged(final SelectionChangedEvent<ModelData> se) {
                ServerGroupComboAdapterField.this.selectedGroup = se.getSelectedItem();
            }
        });
        container.add(this.groupCombo);

        // The adapter, not this field, is what gets placed in a form.
        this.groupAdapter = new AdapterField(container);
        this.groupAdapter.setFieldLabel(this.getFieldLabel());

        return this.groupAdapter;
    }

    @Override
    public boolean validate() {
        return this.groupCombo.validate();
    }

    // Overridens
    // ------------------------------------------------------------------------------------------------
    public String getFieldLabel() {
        return "Group";
    }

    public String getEmptyText() {
        return "Select a Server Group...";
    }

    public int getWidth() {
        return 200;
    }

    // Properties Accessors
    // ------------------------------------------------------------------------------------------------
    public ListStore<ModelData> getGroupStore() {
        return groupStore;
    }

    public ModelData getSelectedGroup() {
        return selectedGroup;
    }

    public AdapterField getGroupAdapter() {
        return groupAdapter;
    }
}
