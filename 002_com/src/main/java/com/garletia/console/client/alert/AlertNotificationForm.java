package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.garletia.console.alert.AlertDestinationType;
import com.garletia.console.alert.AlertNotification;
import com.google.gwt.user.client.rpc.AsyncCallback;
import org.mule.galaxy.ee.common.panel.BeanForm;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * Create and edit form for an alert notification: the destination type picks the section of fields.
 */
public class AlertNotificationForm extends BeanForm<AlertNotification> {

    private final AlertServiceAsync alertService;
    private ComboBox<ModelData> typeComboBox;
    private final EmailAlertNotificationFormDefinition emailDefinition = new EmailAlertNotificationFormDefinition();
    private final SNMPAlertNotificationFormDefinition snmpDefinition = new SNMPAlertNotificationFormDefinition();

    public AlertNotificationForm(AlertModule alertModule, AlertMenuPanel menuPanel) {
        super(menuPanel);
        this.alertService = alertModule.getAlertService();
    }

    @Override
    public ConcreteAlertNotificationFormDefinition[] getFormDefinition() {
        return new ConcreteAlertNotificationFormDefinition[] {emailDefinition, snmpDefinition};
    }

    @Override
    protected FormPanel createFormPanel() {
        FormPanel formPanel = super.createFormPanel();
        typeComboBox = new ComboBox<ModelData>();
        typeComboBox.setId("ALERT_NOTIFICATION_PANEL_COMBO_TYPE_ID");
        ListStore<ModelData> store = new ListStore<ModelData>();
        for (AlertDestinationType type : AlertDestinationType.values()) {
            store.add(createModelType(type));
        }
        store.sort("name", Style.SortDir.ASC);
        typeComboBox.setStore(store);
        typeComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        typeComboBox.setForceSelection(true);
        typeComboBox.setAllowBlank(false);
        typeComboBox.setDisplayField("name");
        typeComboBox.setFieldLabel("Type");
        typeComboBox.setEditable(false);
        typeComboBox.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            public void selectionChanged(SelectionChangedEvent<ModelData> event) {
                disableAll();
                enableSection((AlertDestinationType) event.getSelectedItem().get("enum"));
            }
        });
        formPanel.add(typeComboBox);
        return formPanel;
    }

    private void enableSection(AlertDestinationType type) {
        if (type == AlertDestinationType.Email) {
            enable(emailDefinition);
        } else if (type == AlertDestinationType.SNMP) {
            enable(snmpDefinition);
        }
    }

    private BaseModel createModelType(AlertDestinationType type) {
        BaseModel model = new BaseModel();
        model.set("name", type.toString());
        model.set("enum", type);
        return model;
    }

    @Override
    protected String getBeanTypeLabel() {
        return "Alert Notification";
    }

    @Override
    protected AlertNotification createBean() {
        AlertDestinationType type = AlertDestinationType.fromString((String) typeComboBox.getValue().get("name"));
        AlertNotification notification = type == AlertDestinationType.Email
            ? emailDefinition.createBean() : snmpDefinition.createBean();
        notification.setType(type);
        return notification;
    }

    @Override
    protected void fetch(String id, final AsyncCallback<AlertNotification> callback) {
        alertService.getAlertNotification(id, new AbstractCallback<AlertNotification>(getErrorPanel()) {
            @Override
            public void onCallSuccess(AlertNotification result) {
                typeComboBox.setValue(createModelType(result.getType()));
                enableSection(result.getType());
                if (result.getType() == AlertDestinationType.Email) {
                    emailDefinition.populateFields(result);
                } else {
                    snmpDefinition.populateFields(result);
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    protected void save(AlertNotification notification, AsyncCallback<Void> callback) {
        alertService.saveAlertNotification(notification, callback);
    }

    @Override
    protected void delete(String id, AsyncCallback<Void> callback) {
        alertService.deleteAlertNotification(id, callback);
    }

    public static interface ConcreteAlertNotificationFormDefinition extends BeanForm.BeanFormDefinition<AlertNotification> {
    }
}
