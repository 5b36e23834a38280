/*
 * Supplies the email-specific fields of the alert destination form and maps them to and from an
 * AlertDestination's string properties. The constructor creates six field widgets and shows the
 * credential fields at first, in line with the Secured box, which starts ticked. While the form is
 * open, unticking Secured hides, disables and resets the username and password fields, and ticking
 * it shows them again. createBean reads every field into a new Email destination, and
 * populateFields parses those same keys back into the fields, so the two methods must use matching
 * keys and formats.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertDestinationType;

import org.mule.galaxy.ee.common.panel.AbstractForm;
import org.mule.galaxy.ee.common.ui.Forms;

public class EmailAlertDestinationFormDefinition implements AlertDestinationForm.ConcreteAlertDestinationFormDefinition {

    /**
     * These keys name the destination's properties; createBean writes them and populateFields
     * reads them, so a renamed key breaks the loading of destinations saved earlier.
     */
    public static final String SMTP_SERVER_PROPERTY = "server";

    public static final String SMTP_PORT_PROPERTY = "port";

    public static final String SECURED_PROPERTY = "secured";

    public static final String USERNAME_PROPERTY = "username";

    public static final String PASSWORD_PROPERTY = "password";

    public static final String SSL_PROPERTY = "useSSL";

    private static final String SMTP_SERVER_LABEL = "SMTP Server";

    private static final String SMTP_PORT_LABEL = "SMTP Port";

    private static final String SECURED_LABEL = "Secured";

    private static final String USERNAME_LABEL = "Username";

    private static final String PASSWORD_LABEL = "Password";

    private static final String SSL_LABEL = "Use TLS/SSL";

    private final AbstractForm.FieldDefinition<String> smtpServer;

    private final AbstractForm.FieldDefinition<Number> smtpPort;

    private final AbstractForm.FieldDefinition<String> username;

    private final AbstractForm.FieldDefinition<String> password;

    private final AbstractForm.FieldDefinition<Boolean> secured;

    private final AbstractForm.FieldDefinition<Boolean> ssl;

    public EmailAlertDestinationFormDefinition() {
        this.smtpServer = Forms.createStringWidget(SMTP_SERVER_LABEL, "ALERT_DESTINATION_EMAIL_SMTP_SERVER_ID");
        this.smtpPort = Forms.createNumberWidget(SMTP_PORT_LABEL, "ALERT_DESTINATION_EMAIL_SMTP_PORT_ID");
        this.username = Forms.createStringWidget(USERNAME_LABEL, "ALERT_DESTINATION_EMAIL_USERNAME_ID");
        this.password = Forms.createStringPasswordWidget(PASSWORD_LABEL, "ALERT_DESTINATION_EMAIL_PASSWORD_ID");
        // The username and password definitions are assigned before this call, so the listener it
        // registers can already reach their fields.
        this.secured = createSecuredCheckBox("ALERT_DESTINATION_EMAIL_CHECKBOX_SECURED_ID");
        this.ssl = Forms.createBooleanWidget(SSL_LABEL, "ALERT_DESTINATION_EMAIL_SSL_ID");
        // The credential fields start visible and enabled to match the Secured box, which
        // createSecuredCheckBox sets to true.
        enableField(this.username.getField());
        enableField(this.password.getField());
    }

    protected final AbstractForm.FieldDefinition<Boolean> createSecuredCheckBox(final String id) {
        final AbstractForm.FieldDefinition<Boolean> secured = Forms.createBooleanWidget(SECURED_LABEL, id);
        // Credentials are only shown and kept while the connection is marked as secured
        secured.getField().addListener(Events.Change, new Listener<FieldEvent>() {

            public void handleEvent(final FieldEvent event) {
                // The change value is unboxed directly, so the checkbox must never report a null
                // value.
                final boolean selected = (Boolean) event.getValue();
                if (selected) {
                    enableField(username.getField());
                    enableField(password.getField());
                }
                else {
                    disableField(username.getField());
                    disableField(password.getField());
                }
            }
        });
        // The box starts ticked, which means a new destination starts out as secured.
        secured.getField().setValue(true);
        return secured;
    }

    protected void enableField(final Field<?> field) {
        field.enable();
        field.show();
    }

    protected void disableField(final Field<?> field) {
        field.disable();
        field.hide();
        // reset discards what was typed into the hidden field, so unticking Secured does not keep
        // a half-entered credential in view.
        field.reset();
    }

    @Override
    public AlertDestination createBean() {
        AlertDestination alertDestination = new AlertDestination();
        alertDestination.setType(AlertDestinationType.Email);
        alertDestination.addProperty(SMTP_SERVER_PROPERTY, smtpServer.getField().getValue());
        // The port is saved as a whole-number string; for example, 25.0 is saved as "25". The
        // field must hold a number, or intValue fails.
        alertDestination.addProperty(SMTP_PORT_PROPERTY, String.valueOf(smtpPort.getField().getValue().intValue()));
        // The flag is saved as "true" or "false"; unlike the SSL flag below, it is not converted
        // through String.valueOf.
        alertDestination.addProperty(SECURED_PROPERTY, secured.getField().getValue().toString());
        alertDestination.addProperty(USERNAME_PROPERTY, username.getField().getValue());
        alertDestination.addProperty(PASSWORD_PROPERTY, password.getField().getValue());
        // String.valueOf gives "null" if the box has no value, and parseBoolean later reads that
        // as false.
        alertDestination.addProperty(SSL_PROPERTY, String.valueOf(ssl.getField().getValue()));
        return alertDestination;
    }

    @Override
    public void populateFields(final AlertDestination alertDestination) {
        smtpServer.getField().setValue(alertDestination.getProperty(SMTP_SERVER_PROPERTY));
        // The saved port must be an integer string such as "25", or Integer.parseInt throws a
        // NumberFormatException and the rest of the fields are not filled.
        smtpPort.getField().setValue(Integer.parseInt(alertDestination.getProperty(SMTP_PORT_PROPERTY)));
        // parseBoolean gives false for anything other than "true" (in any case), including a
        // missing value, so a destination saved without this key loads as not secured.
        secured.getField().setValue(Boolean.parseBoolean(alertDestination.getProperty(SECURED_PROPERTY)));
        username.getField().setValue(alertDestination.getProperty(USERNAME_PROPERTY));
        password.getField().setValue(alertDestination.getProperty(PASSWORD_PROPERTY));
        ssl.getField().setValue(Boolean.parseBoolean(alertDestination.getProperty(SSL_PROPERTY)));
    }

    @Override
    public AbstractForm.FieldDefinition<?>[] getFormFields() {
        // All six definitions are returned, with Secured placed just before the two credential
        // fields it controls.
        return new AbstractForm.FieldDefinition<?>[]{smtpServer, smtpPort, secured, username, password, ssl};
    }

}
