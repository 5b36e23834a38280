/*
 * Creates, edits and deletes an alert notification through the alert service. The destination
 * combo box is filled asynchronously with every destination, sorted by name, and choosing one
 * turns on only the field section for that destination's type. createBean asks the matching
 * section to build the bean, then sets the type and the destination name. fetch restores the combo
 * box and section before passing the result on. createFormPanel must therefore run before
 * createBean or fetch, because both read the combo box.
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
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertDestinationType;
import com.garletia.console.alert.AlertNotification;
import com.google.gwt.user.client.rpc.AsyncCallback;
import java.util.List;
import org.mule.galaxy.ee.common.panel.BeanForm;
import org.mule.galaxy.web.rpc.AbstractCallback;
import org.mule.galaxy.web.rpc.ItemExistsException;

/**
 * Create and edit form for an alert notification: the alert destination it is sent through, and the fields of that
 * destination's type.
 */
public class AlertNotificationForm extends BeanForm<AlertNotification> {

    private final AlertServiceAsync alertService;
    /**
     * Set in createFormPanel, then read by createBean and fetch.
     */
    private ComboBox<ModelData> destinationComboBox;
    private final EmailAlertNotificationFormDefinition emailDefinition = new EmailAlertNotificationFormDefinition();
    private final SNMPAlertNotificationFormDefinition snmpDefinition = new SNMPAlertNotificationFormDefinition();

    public AlertNotificationForm(AlertModule alertModule, AlertMenuPanel menuPanel) {
        super(menuPanel);
        this.alertService = alertModule.getAlertService();
        // as on the destination form: Save is enabled while every active field is valid
        addValidationEventListener(new Listener<BaseEvent>() {
            // The Save button follows each validation event, so it is enabled only while the input
            // is valid.
            public void handleEvent(BaseEvent event) {
                saveButton.setEnabled(isInputValid());
            }
        });
    }

    @Override
    public ConcreteAlertNotificationFormDefinition[] getFormDefinition() {
        // Returns a new array on each call, Email section first.
        return new ConcreteAlertNotificationFormDefinition[] {emailDefinition, snmpDefinition};
    }

    /** The notification is sent through an alert destination: its type picks the section of fields. */
    @Override
    protected FormPanel createFormPanel() {
        FormPanel formPanel = super.createFormPanel();
        destinationComboBox = new ComboBox<ModelData>();
        destinationComboBox.setId("ALERT_NOTIFICATION_PANEL_COMBO_DESTINATION_ID");
        final ListStore<ModelData> store = new ListStore<ModelData>();
        // The store is attached before the reply arrives, so the list fills in later; a failure
        // goes to the error panel.
        alertService.getAlertDestinations(new AbstractCallback<List<AlertDestination>>(getErrorPanel()) {
            @Override
            protected void onCallSuccess(List<AlertDestination> destinations) {
                for (AlertDestination destination : destinations) {
                    store.add(createModel(destination.getName(), destination.getType()));
                }
                // Sorted once, after every destination is added, by the "name" key that
                // createModel sets.
                store.sort("name", Style.SortDir.ASC);
            }
        });
        destinationComboBox.setStore(store);
        destinationComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        // Forced selection, no blank value and no typing mean only a listed destination can be
        // chosen.
        destinationComboBox.setForceSelection(true);
        destinationComboBox.setAllowBlank(false);
        destinationComboBox.setDisplayField("name");
        destinationComboBox.setFieldLabel("Destination");
        destinationComboBox.setEditable(false);
        destinationComboBox.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            public void selectionChanged(SelectionChangedEvent<ModelData> event) {
                // Every section is disabled first, so switching from Email to SNMP leaves only the
                // SNMP fields active.
                disableAll();
                enableSection(event.getSelectedItem().get("enum"));
            }
        });
        formPanel.add(destinationComboBox);
        return formPanel;
    }

    /**
     * A null type enables no section.
     */
    private void enableSection(AlertDestinationType type) {
        if (type == AlertDestinationType.Email) {
            enable(emailDefinition);
        } else if (type == AlertDestinationType.SNMP) {
            enable(snmpDefinition);
        }
    }

    /**
     * The "name" key feeds the display field and the bean's destination, and the "enum" key picks
     * the section.
     */
    private BaseModel createModel(String destination, AlertDestinationType type) {
        BaseModel model = new BaseModel();
        model.set("name", destination);
        model.set("enum", type);
        return model;
    }

    @Override
    protected String getBeanTypeLabel() {
        return "Alert Notification";
    }

    @Override
    protected AlertNotification createBean() {
        // Reads the selected model, so a destination must be chosen first.
        AlertDestinationType type = destinationComboBox.getValue().get("enum");
        // Any type other than Email builds an SNMP bean.
        AlertNotification notification = type == AlertDestinationType.Email
            ? emailDefinition.createBean() : snmpDefinition.createBean();
        notification.setType(type);
        // The notification refers to its destination by name.
        notification.setDestination(destinationComboBox.getValue().get("name"));
        return notification;
    }

    @Override
    protected void fetch(String id, final AsyncCallback<AlertNotification> callback) {
        alertService.getAlertNotification(id, new AbstractCallback<AlertNotification>(getErrorPanel()) {
            @Override
            public void onCallSuccess(AlertNotification result) {
                // A new model equal in content is set, and the type then enables the section to
                // populate.
                destinationComboBox.setValue(createModel(result.getDestination(), result.getType()));
                enableSection(result.getType());
                if (result.getType() == AlertDestinationType.Email) {
                    emailDefinition.populateFields(result);
                } else {
                    snmpDefinition.populateFields(result);
                }
                // The caller is told only after the fields are filled.
                callback.onSuccess(result);
            }
        });
    }

    @Override
    protected void save(AlertNotification notification, AsyncCallback<Void> callback) {
        alertService.saveAlertNotification(notification, callback);
    }

    @Override
    protected void onSaveFailure(Throwable caught) {
        // A duplicate name gets a readable message; any other failure shows its own message.
        getErrorPanel().setMessage(caught instanceof ItemExistsException
            ? "An alert notification with that name already exists" : caught.getMessage());
    }

    @Override
    protected void delete(String id, AsyncCallback<Void> callback) {
        alertService.deleteAlertNotification(id, callback);
    }

    public static interface ConcreteAlertNotificationFormDefinition extends BeanForm.BeanFormDefinition<AlertNotification> {
    }
}
