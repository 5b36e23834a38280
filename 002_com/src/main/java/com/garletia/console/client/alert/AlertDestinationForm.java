/*
 * Edits an alert destination through a Type combo box that chooses which of two sub-form
 * definitions, email or SNMP, is active. Choosing a type disables all definitions, enables the
 * matching one and disables save. fetch loads a destination, sets the combo, and enables and fills
 * the matching definition. createBean builds the bean from the definition that matches the combo's
 * current value. Each combo item is a model holding the display text under "name" and the enum
 * constant under "enum".
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertDestinationType;

import org.mule.galaxy.ee.common.panel.BeanForm;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;
import org.mule.galaxy.web.rpc.ItemExistsException;

public class AlertDestinationForm extends BeanForm<AlertDestination> {

    /**
     * Used for fetching, saving and deleting destinations.
     */
    private final AlertServiceAsync alertService;
    private ComboBox<ModelData> typeComboBox;
    /**
     * Both definitions are created once and reused. getFormDefinition, the type listener and fetch
     * all refer to these same instances.
     */
    private final EmailAlertDestinationFormDefinition emailAlertDestinationFormDefinition;
    private final SNMPAlertDestinationFormDefinition snmpAlertDestinationFormDefinition;

    public AlertDestinationForm(AlertServiceAsync alertService,
                                ErrorPanel errorPanel) {
        super(errorPanel);
        this.alertService = alertService;
        this.emailAlertDestinationFormDefinition = new EmailAlertDestinationFormDefinition();
        this.snmpAlertDestinationFormDefinition = new SNMPAlertDestinationFormDefinition();
        // Each validation event recomputes whether save is allowed from the current input.
        addValidationEventListener(new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent event) {
                saveButton.setEnabled(isInputValid());
            }
        });
    }

    @Override
    public ConcreteAlertDestinationFormDefinition[] getFormDefinition() {
        return new ConcreteAlertDestinationFormDefinition[]{
                this.emailAlertDestinationFormDefinition,
                this.snmpAlertDestinationFormDefinition
        };
    }

    @Override
    protected FormPanel createFormPanel() {
        FormPanel formPanel = super.createFormPanel();

        // Assigned here so getType and setType can read and set the combo later.
        this.typeComboBox = createTypeComboBox();

        formPanel.add(this.typeComboBox);

        return formPanel;
    }

    private ComboBox<ModelData> createTypeComboBox() {
        ListStore<ModelData> store = getTypes();
        ComboBox<ModelData> type = new ComboBox<ModelData>() {
            @Override
            protected void onRender(Element parent, int index) {
                // Assigns the drop-down list an id only after the combo has rendered.
                super.onRender(parent, index);

                getListView().setId( "ALERT_DESTINATION_PANEL_COMBO_TYPE_LIST_ID" );
            }
        };
        type.setId( "ALERT_DESTINATION_PANEL_COMBO_TYPE_ID" );
        type.setStore(store);
        // TriggerAction.ALL lists every type when the trigger is pressed. With forceSelection, no
        // blank and no editing, the value is always one of the store's models.
        type.setTriggerAction(ComboBox.TriggerAction.ALL);
        type.setForceSelection(true);
        type.setAllowBlank(false);
        type.setDisplayField("name");
        type.setFieldLabel("Type");
        type.setEditable(false);

        panel.add(type);

        type.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            public void selectionChanged(SelectionChangedEvent<ModelData> event) {
                // Disables all definitions first so only the chosen one stays enabled when
                // switching between types.
                disableAll();
                AlertDestinationType selectedItem = event.getSelectedItem().get("enum");
                switch (selectedItem) {
                    case Email:
                        AlertDestinationForm.this.enable(emailAlertDestinationFormDefinition);
                        break;
                    case SNMP:
                        AlertDestinationForm.this.enable(snmpAlertDestinationFormDefinition);
                        break;
                }
                // Save stays off after a type change until a later validation event turns it back
                // on.
                saveButton.disable();
            }
        });

        return type;
    }

    /**
     * Builds one model per AlertDestinationType constant, sorted ascending by display name.
     */
    protected ListStore<ModelData> getTypes() {
        ListStore<ModelData> store = new ListStore<ModelData>();
        for (AlertDestinationType type : AlertDestinationType.values()){
            store.add(createModelType(type));
        }
        store.sort("name", Style.SortDir.ASC);
        return store;
    }

    protected AlertDestinationType getType() {
        // Converts the display text back to the enum, so this depends on fromString accepting what
        // toString produced in createModelType.
        return AlertDestinationType.fromString(typeComboBox.getValue().get("name"));
    }

    protected void setType(AlertDestinationType type) {
        // Sets a freshly built model with the same "name" and "enum" values as the store entry for
        // that type.
        typeComboBox.setValue(createModelType(type));
    }

    private BaseModel createModelType(AlertDestinationType type) {
        BaseModel model = new BaseModel();
        model.set("name", type.toString());
        model.set("enum", type);

        return model;
    }

    @Override
    protected String getBeanTypeLabel() {
        return "Alert Destination";
    }

    @Override
    protected AlertDestination createBean() {
        AlertDestinationType type = getType();
        AlertDestination alertDestination;

        switch (type) {
            case Email:
                alertDestination = this.emailAlertDestinationFormDefinition.createBean();
                break;
            case SNMP:
                alertDestination = this.snmpAlertDestinationFormDefinition.createBean();
                break;
            default: throw new IllegalArgumentException(Format.substitute("Unknown type <{0}>", type));
        }

        return alertDestination;
    }

    @Override
    protected void fetch(String id, AsyncCallback<AlertDestination> callback) {
        this.alertService.getAlertDestination(id, new AbstractCallback<AlertDestination>(getErrorPanel()) {
            @Override
            public void onCallSuccess(AlertDestination result) {

                setType(result.getType());

                switch (result.getType()) {
                    case Email:
                        AlertDestinationForm.this.enable(emailAlertDestinationFormDefinition);
                        AlertDestinationForm.this.emailAlertDestinationFormDefinition.populateFields(result);
                        break;
                    case SNMP:
                        AlertDestinationForm.this.enable(snmpAlertDestinationFormDefinition);
                        AlertDestinationForm.this.snmpAlertDestinationFormDefinition.populateFields(result);
                        break;
                }

                callback.onSuccess(result);
            }
        });
    }

    @Override
    protected void save(AlertDestination alertDestination,
                        AsyncCallback<Void> callback) {
        this.alertService.saveAlertDestination(alertDestination, callback);
    }

    @Override
    protected void onSaveFailure(Throwable caught) {
        getErrorPanel().setMessage(caught instanceof ItemExistsException
            ? "An alert destination with that name already exists" : caught.getMessage());
    }

    @Override
    protected void delete(String id, AsyncCallback<Void> callback) {
        alertService.deleteAlertDestination(id, callback);
    }


    /**
     * Narrows BeanFormDefinition to AlertDestination so both concrete definitions fit the array
     * type returned by getFormDefinition.
     */
    public static interface ConcreteAlertDestinationFormDefinition extends BeanForm.BeanFormDefinition<AlertDestination>{
    }
}
