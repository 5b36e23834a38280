/*
 * Builds the form section for a low-memory alert: after the shared server fields it adds a
 * memory-pool combo and a threshold-percentage combo, and copies their choices into the alert's
 * "usage.ratio.percent" and "memory.pool" properties. render must run first, because it creates
 * the combos, the pool store and the bean factory that populatePools and populateDTO use. Choosing
 * a server with a non-empty id starts an asynchronous pool fetch, and its reply fills the store
 * and selects either the saved pool or a leading "Any" entry.
 */
package com.garletia.console.client.alert.renderer;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.google.gwt.user.client.Element;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.dto.MemoryPool;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class LowMemoryAlertTypeRenderer extends AbstractServerAlertTypeRenderer {

    private SimpleComboBox<String> threshold;
    private ComboBox<BeanModel> poolCombo;
    /**
     * Shared by the pool combo and the fetch callback; it is emptied before each fetch and
     * refilled when the reply arrives.
     */
    private ListStore<BeanModel> poolStore;
    /**
     * Set in renderPoolComboBox; the fetch callback uses it to wrap each MemoryPool as a
     * BeanModel.
     */
    private BeanModelFactory poolFactory;

    public LowMemoryAlertTypeRenderer(AlertDefinition alert, AlertModule alertModule, AlertMenuPanel menuPanel) {

        super(alert, alertModule, menuPanel);
        // Turns on the base class's disallow-groups setting for every low-memory renderer.
        setDisallowGroups(true);
    }

    public AlertDefinitionType defineAlertType() {
        return AlertDefinitionTypes.LOW_MEMORY;
    }

    @Override
    public String getHelpText() {
        return this.alertModule.getAlertConstants().alerts_LowMemory_Tip();
    }

    @Override
    public boolean validate() {

        // Uses &= rather than && so each field's validate still runs and shows its own message
        // after an earlier one fails.
        boolean ok = super.validate();
        ok &= this.threshold.validate();
        ok &= this.poolCombo.validate();

        return ok;
    }

    @Override
    public void render(LayoutContainer panel) {

        super.render(panel);

        Map<String, String> props = this.alert.getProperties();
        // A missing map is replaced by a local empty one for reading only; it is not attached to
        // the alert here.
        if (props == null) {
            props = new HashMap<String, String>();
        }

        panel.add(renderPoolComboBox());

        this.threshold = new SimpleComboBox<String>() {
            protected void onRender(Element parent, int index) {
                super.onRender(parent, index);
                getListView().setId("ALERT_DEFINITION_FORM_COMBO_THRESHOLD_PERCENTAGE_LIST_ID");
            }
        };
        this.threshold.setLazyRender(false);
        this.threshold.setId("ALERT_DEFINITION_FORM_COMBO_THRESHOLD_PERCENTAGE_ID");
        this.threshold.setFieldLabel("Threshold Percentage");
        this.threshold.setToolTip(this.alertModule.getAlertConstants().alerts_Threshold_Percentage_Field());
        this.threshold.setAllowBlank(false);
        this.threshold.setForceSelection(true);
        this.threshold.setWidth("50px");
        this.threshold.setEditable(false);
        this.threshold.setTriggerAction(ComboBox.TriggerAction.ALL);
        this.threshold.add(getThresholdValues());

        // Only an existing alert gets its saved percentage preselected; a new one starts empty,
        // and blank is not allowed.
        if (!isNewItem()) {
            SimpleComboValue<String> tvalue = new SimpleComboValue<String>() {};
            tvalue.setValue(props.get("usage.ratio.percent"));
            this.threshold.setValue(tvalue);
        }

        this.threshold.setValidator(new Validator() {
            public String validate(Field<?> field, String value) {
                return value != null ? null : "Usage ratio threshold is required";
            }
        });

        panel.add(this.threshold);

    }

    private ComboBox renderPoolComboBox() {

        this.poolFactory = BeanModelLookup.get().getFactory(MemoryPool.class);
        poolStore = new ListStore<BeanModel>();
        poolStore.setMonitorChanges(true);

        this.poolCombo = new ComboBox<BeanModel>() {
            protected void onRender(Element parent, int index) {
                super.onRender(parent, index);
                getListView().setId("ALERT_DEFINITION_FORM_COMBO_MEMORY_POOL_LIST_ID");
            }
        };
        this.poolCombo.setLazyRender(false);
        this.poolCombo.setId("ALERT_DEFINITION_FORM_COMBO_MEMORY_POOL_ID");
        this.poolCombo.setToolTip(this.alertModule.getAlertConstants().alerts_LowMemory_Pool_Field());
        this.poolCombo.setFieldLabel("Memory Pool");
        this.poolCombo.setDisplayField("name");
        this.poolCombo.setWidth("170px");
        this.poolCombo.setEditable(false);
        this.poolCombo.setAllowBlank(false);
        this.poolCombo.setForceSelection(true);
        this.poolCombo.setTypeAhead(true);
        this.poolCombo.setStore(poolStore);
        this.poolCombo.setTriggerAction(ComboBox.TriggerAction.ALL);

        return this.poolCombo;
    }

    protected void onServerSelection() {
        // Pools are fetched only when the chosen server has a non-empty id; the base class is
        // notified in both cases, after any fetch has been started.
        if (!getSelectedServer().getId().equals("")) {
            populatePools();
        }
        super.onServerSelection();
    }

    public void populatePools() {
        // Emptying the store first means pools from a previously chosen server are not shown while
        // the reply is pending.
        poolStore.removeAll();

        ServerServiceAsync svc = this.alertModule.getServerService();
        svc.getMemoryPools(getSelectedServer().getId(), new AbstractCallback<List<MemoryPool>>(this.menuPanel) {
            public void onCallSuccess(List<MemoryPool> pools) {
                boolean selected = false;

                // The "Any" entry goes first and is selected unless a fetched pool's name equals
                // the saved "memory.pool" value. Example: reply [A, B] with saved "B" gives store
                // [Any, A, B] with B selected; a saved "Any" matches neither A nor B, so the
                // leading Any entry is picked.
                BeanModel nullModel = poolFactory.createModel(new MemoryPool("Any"));
                poolStore.insert(nullModel, 0);

                for (MemoryPool s : pools) {
                    BeanModel bm = poolFactory.createModel(s);
                    poolStore.add(bm);

                    if (alert != null && alert.getProperties() != null) {
                        String selectedValue = alert.getProperties().get("memory.pool");
                        // If several pools share the saved name, the last one in the reply ends up
                        // selected.
                        if (selectedValue != null && selectedValue.equals(s.getName())) {
                            poolCombo.setValue(bm);
                            selected = true;
                        }
                    }
                }
                if (!selected) {
                    poolCombo.setValue(nullModel);
                }
            }
        });
    }

    public void populateDTO() {
        super.populateDTO();

        Map<String, String> props = this.alert.getProperties();
        if (props == null) {
            props = new HashMap<String, String>();
            this.alert.setProperties(props);
        }

        // Saves the text shown in the threshold combo.
        props.put("usage.ratio.percent", this.threshold.getRawValue());
        // Reads the "name" property of the selected pool model, so a selection must exist; after a
        // successful reply, populatePools has selected either a matching pool or "Any".
        props.put("memory.pool", this.poolCombo.getValue().<String>get("name"));
    }

    /**
     * Collects each ThresholdValue's string in the order values() returns them, which becomes the
     * order the combo lists.
     */
    private List<String> getThresholdValues() {
        final List<String> list = new ArrayList<String>();
        for (ThresholdValue threshold : ThresholdValue.values()) {
            list.add(threshold.getValue());
        }
        return list;
    }

}
