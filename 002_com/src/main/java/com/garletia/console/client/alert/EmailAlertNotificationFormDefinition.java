/*
 * Supplies the four email fields of an alert notification form, To, From, Subject and Body, and
 * maps them to and from an AlertNotification's properties. createBean copies each field's text
 * under its key into a new notification, and populateFields copies the same keys back into the
 * fields. Both methods use the same key constants, so a renamed key stops saved notifications from
 * loading into the form.
 */
package com.garletia.console.client.alert;

import com.garletia.console.alert.AlertNotification;

import org.mule.galaxy.ee.common.panel.AbstractForm;
import org.mule.galaxy.ee.common.ui.Forms;

public class EmailAlertNotificationFormDefinition implements AlertNotificationForm.ConcreteAlertNotificationFormDefinition {

    /**
     * These keys link each form field to one property of the notification.
     */
    public static final String TO_PROPERTY = "to";

    public static final String FROM_PROPERTY = "from";

    public static final String SUBJECT_PROPERTY = "subject";

    public static final String BODY_PROPERTY = "body";

    private static final String TO_LABEL = "To";

    private static final String FROM_LABEL = "From";

    private static final String SUBJECT_LABEL = "Subject";

    private static final String BODY_LABEL = "Body";

    private final AbstractForm.FieldDefinition<String> to;

    private final AbstractForm.FieldDefinition<String> from;

    private final AbstractForm.FieldDefinition<String> subject;

    private final AbstractForm.FieldDefinition<String> body;

    public EmailAlertNotificationFormDefinition() {
        // To and From use email-address widgets, while Subject and Body use a long-string widget
        // and a text widget.
        this.to = Forms.createEmailAddressWidget(TO_LABEL, "ALERT_DESTINATION_EMAIL_FORM_TO_ID");
        this.from = Forms.createEmailAddressWidget(FROM_LABEL, "ALERT_DESTINATION_EMAIL_FORM_FROM_ID");
        this.subject = Forms.createLongStringWidget(SUBJECT_LABEL, "ALERT_DESTINATION_EMAIL_FORM_SUBJECT_ID");
        this.body = Forms.createTextWidget(BODY_LABEL, "ALERT_DESTINATION_EMAIL_FORM_BODY_ID");
    }

    @Override
    public AlertNotification createBean() {
        // createBean sets only these four properties on the new notification and copies each
        // field's text without converting it.
        AlertNotification alertNotification = new AlertNotification();
        alertNotification.addProperty(TO_PROPERTY, to.getField().getValue());
        alertNotification.addProperty(FROM_PROPERTY, from.getField().getValue());
        alertNotification.addProperty(SUBJECT_PROPERTY, subject.getField().getValue());
        alertNotification.addProperty(BODY_PROPERTY, body.getField().getValue());
        return alertNotification;
    }

    @Override
    public void populateFields(final AlertNotification alertNotification) {
        // Each value is put back into its field as read, without parsing, so saving and then
        // loading gives the same text.
        to.getField().setValue(alertNotification.getProperty(TO_PROPERTY));
        from.getField().setValue(alertNotification.getProperty(FROM_PROPERTY));
        subject.getField().setValue(alertNotification.getProperty(SUBJECT_PROPERTY));
        body.getField().setValue(alertNotification.getProperty(BODY_PROPERTY));
    }

    @Override
    public AbstractForm.FieldDefinition<?>[] getFormFields() {
        // All four definitions are returned, in the same order as the constructor creates them.
        return new AbstractForm.FieldDefinition<?>[]{to, from, subject, body};
    }

}
