/*
 * Builds the URL-health alert form on the generic alert renderer, with no server selection: fields
 * for the URL, the expected status code and a check period in milliseconds. Each field is
 * prefilled from the alert property under the same key that populateDTO later writes, so saved
 * values reappear when the form is reopened. validate combines the base checks with all three
 * fields.
 */
package com.garletia.console.client.alert.renderer;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;

import java.util.HashMap;
import java.util.Map;

import org.mule.galaxy.web.client.ui.field.RequiredTextField;
import org.mule.galaxy.web.client.ui.validator.DigitsOnlyValidator;
import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;

public class UrlHealthAlertTypeRenderer extends AbstractAlertTypeRenderer {

    /**
     * These three fields exist only after render, so validate and populateDTO must be called after
     * it.
     */
    private TextField<String> url;
    private TextField<String> expectedStatus;
    private TextField<String> period;

    public UrlHealthAlertTypeRenderer(AlertDefinition alert, AlertModule alertModule, AlertMenuPanel menuPanel) {
        super(alert, alertModule, menuPanel);
    }

    public AlertDefinitionType defineAlertType() {
        return AlertDefinitionTypes.URL_HEALTH;
    }

    @Override
    public String getHelpText() {
        return this.alertModule.getAlertConstants().alerts_URLHealth_Tip();
    }

    @Override
    public boolean validate() {
        // &= rather than && runs each field's validator, so all errors show at once.
        boolean ok = super.validate();

        ok &= this.url.validate();
        ok &= this.expectedStatus.validate();
        ok &= this.period.validate();

        return ok;
    }

    @Override
    public void render(LayoutContainer panel) {

        super.render(panel);

        // A null property map is read as an empty one; populateDTO attaches a map to the alert.
        Map<String, String> props = getAlertProperties();

        this.url = new TextField<String>();
        this.url.setId("ALERT_DEFINITION_FORM_URL_ID");
        this.url.setToolTip(this.alertModule.getAlertConstants().alerts_URL_Field());
        // The URL must be non-empty; its contents are not otherwise checked here.
        this.url.setValidator(new FieldNotEmptyValidator());
        this.url.setFieldLabel("URL");
        this.url.setAllowBlank(false);
        this.url.setValue(props.get("url"));
        panel.add(this.url);

        this.expectedStatus = new RequiredTextField<String>();
        this.expectedStatus.setId("ALERT_DEFINITION_FORM_CODE_STATUS_ID");
        this.expectedStatus.setToolTip(this.alertModule.getAlertConstants().alerts_StatusCode_Field());
        // The status code stays text; it goes into the properties as a string and is not converted
        // to a number.
        this.expectedStatus.setValidator(new DigitsOnlyValidator());
        this.expectedStatus.setFieldLabel("Expected Status Code");
        this.expectedStatus.setValue(props.get("expectedStatus"));
        panel.add(this.expectedStatus);

        this.period = new RequiredTextField<String>();
        this.period.setId("ALERT_DEFINITION_FORM_MS_PERIOD_ID");
        this.period.setToolTip(this.alertModule.getAlertConstants().alerts_Period_Field());
        this.period.setValidator(new DigitsOnlyValidator());
        this.period.setFieldLabel("Period (ms)");
        this.period.setWidth("50px");
        this.period.setValue(props.get("period.ms"));
        panel.add(this.period);

    }

    public void populateDTO() {
        super.populateDTO();

        Map<String, String> props = this.alert.getProperties();
        // A missing map is created and attached here, so the values below are stored on the alert.
        if (props == null) {
            props = new HashMap<String, String>();
            this.alert.setProperties(props);
        }
        props.put("url", this.url.getValue());
        props.put("expectedStatus", this.expectedStatus.getValue());
        props.put("period.ms", this.period.getValue());
    }
}
