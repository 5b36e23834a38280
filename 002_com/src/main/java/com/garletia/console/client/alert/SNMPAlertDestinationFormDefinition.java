/*
 * Builds the SNMP alert destination form: seven field definitions, a version combo that shows or
 * hides three version-3 credential fields, and conversion to and from an AlertDestination of type
 * SNMP. createBean reads every widget into a property under the public keys, and populateFields
 * writes those same keys back into the widgets. The combo's selection listener and the constructor
 * share the enableField and disableField helpers. Those helpers keep the credential fields hidden
 * and reset whenever version 3 is not chosen.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.google.gwt.user.client.Element;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertDestinationType;

import java.util.Collections;

import org.mule.galaxy.ee.common.panel.AbstractForm.FieldDefinition;
import org.mule.galaxy.ee.common.ui.Forms;

public class SNMPAlertDestinationFormDefinition implements AlertDestinationForm.ConcreteAlertDestinationFormDefinition {

    /**
     * Property keys under which createBean stores the field values and from which populateFields
     * reads them. The same key is used in both directions, so renaming one breaks round-tripping
     * of stored destinations.
     */
    public final static String OID_PROPERTY = "oid";

    public final static String LOCAL_ADDRESS_PROPERTY = "localAddress";

    public final static String TARGET_ADDRESS_PROPERTY = "targetAddress";

    public final static String VERSION_PROPERTY = "version";

    public final static String USERNAME_PROPERTY = "userName";

    public final static String AUTHENTICATION_PASSWORD_PROPERTY = "authenticationPassword";

    public final static String PRIVACY_PASSPHRASE_PROPERTY = "privacyPassphrase";

    /*
     * Visible Strings. No run-time translation needed.
     */
    private final static String OID_LABEL = "OID";

    private final static String LOCAL_ADDRESS_LABEL = "Local Address";

    private final static String TARGET_ADDRESS_LABEL = "Target Address";

    private final static String VERSION_LABEL = "Version";

    private final static String USERNAME_LABEL = "Username";

    private final static String AUTHENTICATION_PASSWORD_LABEL = "Password";

    private final static String PRIVACY_PASSPHRASE_LABEL = "Passphrase";

    private final FieldDefinition<String> oid = Forms.createStringWidget(OID_LABEL, "ALERT_DESTINATION_SNMP_FORM_OID_ID");

    private final FieldDefinition<String> localAddress = Forms.createStringWidget(LOCAL_ADDRESS_LABEL, "ALERT_DESTINATION_SNMP_FORM_ADDRESS_LOCAL_ID");

    private final FieldDefinition<String> targetAddress = Forms.createStringWidget(TARGET_ADDRESS_LABEL, "ALERT_DESTINATION_SNMP_FORM_ADDRESS_TARGET_ID");

    private final FieldDefinition<String> userName = Forms.createStringWidget(USERNAME_LABEL, "ALERT_DESTINATION_SNMP_FORM_USERNAME_ID");

    private final FieldDefinition<String> authenticationPassword = Forms.createStringPasswordWidget(AUTHENTICATION_PASSWORD_LABEL,
            "ALERT_DESTINATION_SNMP_FORM_AUTHENTICATION_PASSWORD_ID");

    private final FieldDefinition<String> privacyPassphrase = Forms.createStringPasswordWidget(PRIVACY_PASSPHRASE_LABEL, "ALERT_DESTINATION_SNMP_FORM_LABEL_PRIVACY_PASSPHRASE_ID");

    /**
     * version is declared after userName, authenticationPassword and privacyPassphrase, so those
     * are already initialized when the combo is built and its listener can reach them.
     */
    private final FieldDefinition<SimpleComboValue<String>> version = new FieldDefinition<SimpleComboValue<String>>(
            createVersionComboBox("ALERT_DESTINATION_SNMP_FORM_COMBO_VERSION_ID", "ALERT_DESTINATION_SNMP_FORM_COMBO_VERSION_LIST_ID"));

    /**
     * The credential fields start hidden and disabled because the combo starts on 2c. Without
     * this, they would show until the user changed the version.
     */
    public SNMPAlertDestinationFormDefinition() {
        disableField(this.userName.getField());
        disableField(this.authenticationPassword.getField());
        disableField(this.privacyPassphrase.getField());
    }

    /**
     * Makes the field editable and visible again but leaves its current value untouched.
     */
    protected void enableField(final Field<?> field) {
        field.enable();
        field.show();
    }

    /**
     * GXT's reset restores the field's original value, so credentials typed while 3 was selected
     * do not linger in a hidden field that createBean still reads.
     */
    protected void disableField(final Field<?> field) {
        field.disable();
        field.hide();
        field.reset();
    }

    /**
     * Wraps a string the way SimpleComboBox stores its entries. The "value" key set here is what
     * SimpleComboValue.getValue reads in createBean and in the selection listener.
     */
    private SimpleComboValue<String> createValue(final String value) {
        SimpleComboValue<String> data = new SimpleComboValue<String>() {
        };
        data.set("value", value);
        return data;
    }

    /**
     * Builds the version selector with exactly two choices, 2c and 3, with forced selection and
     * blank not allowed. The two ids go to the combo and to its drop-down list.
     */
    private ComboBox<SimpleComboValue<String>> createVersionComboBox(final String comboId, final String comboListId) {
        final String version2c = "2c";
        final String version3 = "3";
        SimpleComboBox<String> comboBox = new SimpleComboBox<String>() {

            @Override
            protected void onRender(Element parent, int index) {
                super.onRender(parent, index);
                // Set after super.onRender so the id lands on the list view of the rendered combo.
                this.getListView().setId(comboListId);
            }
        };
        comboBox.setId(comboId);
        comboBox.setFieldLabel(VERSION_LABEL);
        comboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        comboBox.setAllowBlank(false);
        comboBox.setAutoValidate(true);
        comboBox.add(version2c);
        comboBox.add(version3);
        comboBox.setForceSelection(true);
        comboBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {

            @Override
            public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
                // A cleared selection carries no item, and returning early leaves the credential
                // fields as they were.
                if (se.getSelectedItem() == null) {
                    return;
                }
                String version = se.getSelectedItem().getValue();
                // Only 3 shows the user name, password and passphrase; 2c, or any other value,
                // hides and resets them.
                if (version3.equals(version)) {
                    enableField(userName.getField());
                    enableField(authenticationPassword.getField());
                    enableField(privacyPassphrase.getField());
                } else {
                    disableField(userName.getField());
                    disableField(authenticationPassword.getField());
                    disableField(privacyPassphrase.getField());
                }
            }
        });
        // Starts on 2c, matching the hidden credential fields set up in the constructor.
        comboBox.setSelection(Collections.singletonList(createValue(version2c)));
        return comboBox;
    }

    @Override
    public AlertDestination createBean() {
        AlertDestination alertDestination = new AlertDestination();
        alertDestination.setType(AlertDestinationType.SNMP);
        alertDestination.addProperty(OID_PROPERTY, this.oid.getField().getValue());
        alertDestination.addProperty(LOCAL_ADDRESS_PROPERTY, this.localAddress.getField().getValue());
        alertDestination.addProperty(TARGET_ADDRESS_PROPERTY, this.targetAddress.getField().getValue());
        // Stores the plain version string, for example "3", unwrapped from the combo value.
        alertDestination.addProperty(VERSION_PROPERTY, this.version.getField().getValue().getValue());
        // The credential properties are always added, even under 2c, where disableField has reset
        // the fields.
        alertDestination.addProperty(USERNAME_PROPERTY, this.userName.getField().getValue());
        alertDestination.addProperty(AUTHENTICATION_PASSWORD_PROPERTY, this.authenticationPassword.getField().getValue());
        alertDestination.addProperty(PRIVACY_PASSPHRASE_PROPERTY, this.privacyPassphrase.getField().getValue());
        return alertDestination;
    }

    @Override
    public void populateFields(final AlertDestination alertDestination) {
        this.oid.getField().setValue(alertDestination.getProperty(OID_PROPERTY));
        this.localAddress.getField().setValue(alertDestination.getProperty(LOCAL_ADDRESS_PROPERTY));
        this.targetAddress.getField().setValue(alertDestination.getProperty(TARGET_ADDRESS_PROPERTY));
        // The stored string is wrapped with createValue because the combo holds SimpleComboValue
        // items, not strings.
        this.version.getField().setValue(createValue(alertDestination.getProperty(VERSION_PROPERTY)));
        this.userName.getField().setValue(alertDestination.getProperty(USERNAME_PROPERTY));
        this.authenticationPassword.getField().setValue(alertDestination.getProperty(AUTHENTICATION_PASSWORD_PROPERTY));
        this.privacyPassphrase.getField().setValue(alertDestination.getProperty(PRIVACY_PASSPHRASE_PROPERTY));
    }

    @Override
    public FieldDefinition<?>[] getFormFields() {
        // Array order is the order handed back to the form, with the version combo placed before
        // the three credential fields it controls.
        return new FieldDefinition[] { this.oid, this.localAddress, this.targetAddress, this.version, this.userName, this.authenticationPassword,
                this.privacyPassphrase };
    }

}
