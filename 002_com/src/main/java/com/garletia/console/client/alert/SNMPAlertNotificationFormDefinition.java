/*
 * Single-field form for an SNMP alert notification: createBean copies the value text field into a
 * new AlertNotification under the "value" key, and populateFields copies it back.
 */
package com.garletia.console.client.alert;

import com.garletia.console.alert.AlertNotification;

import org.mule.galaxy.ee.common.panel.AbstractForm.FieldDefinition;
import org.mule.galaxy.ee.common.ui.Forms;

public class SNMPAlertNotificationFormDefinition implements AlertNotificationForm.ConcreteAlertNotificationFormDefinition {

    public final static String VALUE_PROPERTY = "value";

    /*
     * Visible Strings. No run-time translation needed.
     */
    private final static String VALUE_LABEL = "Value";

    private final FieldDefinition<String> value = Forms.createStringWidget(VALUE_LABEL, "ALERT_DESTINATION_SNMP_FORM_VALUE_ID");

    @Override
    public AlertNotification createBean() {
        AlertNotification alertNotification = new AlertNotification();
        // VALUE_PROPERTY is also the key populateFields reads, so the two methods round-trip the
        // same value.
        alertNotification.addProperty(VALUE_PROPERTY, this.value.getField().getValue());
        return alertNotification;
    }

    @Override
    public void populateFields(final AlertNotification alertNotification) {
        this.value.getField().setValue(alertNotification.getProperty(VALUE_PROPERTY));
    }

    @Override
    public FieldDefinition<?>[] getFormFields() {
        return new FieldDefinition[] { this.value };
    }

}
