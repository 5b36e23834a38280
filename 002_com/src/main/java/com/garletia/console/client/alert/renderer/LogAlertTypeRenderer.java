/*
 * Adds two required fields to the server alert form, a log file pattern and a regular expression.
 * They are loaded from and saved to the alert's "filesExpression" and "regex" properties.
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

public class LogAlertTypeRenderer extends AbstractServerAlertTypeRenderer  {

    private TextField<String> logFilePattern;
    private TextField<String> logRegex;

    public LogAlertTypeRenderer(AlertDefinition alert, AlertModule alertModule,
            AlertMenuPanel menuPanel) {
        super(alert, alertModule, menuPanel);
    }

    public AlertDefinitionType defineAlertType() {
        return AlertDefinitionTypes.LOG;
    }

    @Override
    public String getHelpText() {
        return alertModule.getAlertConstants().alerts_LogRegex_Tip();
    }

    @Override
    public boolean validate() {
        // The non-short-circuit &= runs every validate, so both fields show their errors together.
        boolean ok = super.validate();
        ok &= logFilePattern.validate();
        ok &= logRegex.validate();
        return ok;
    }

    @Override
    public void render(LayoutContainer panel) {
        super.render(panel);

        // Without properties, a local empty map leaves both fields blank; populateDTO later
        // attaches a map to the alert.
        Map<String, String> props = alert.getProperties();
        if (props == null) {
            props = new HashMap<String, String>();
        }

        logFilePattern = new RequiredTextField();
        logFilePattern.setId("ALERT_DEFINITION_FORM_LOG_FILES_ID");
        logFilePattern.setFieldLabel("Log Files");
        logFilePattern.setToolTip(alertModule.getAlertConstants().alerts_LogRegex_Logs_Field());
        logFilePattern.setValue(props.get("filesExpression"));
        panel.add(logFilePattern);

        logRegex = new RequiredTextField();
        logRegex.setId("ALERT_DEFINITION_FORM_REGULAR_EXPRESSION_ID");
        logRegex.setFieldLabel("Regular Expression");
        logRegex.setToolTip(alertModule.getAlertConstants().alerts_LogRegex_Pattern_Field());
        logRegex.setValue(props.get("regex"));
        panel.add(logRegex);
    }

    @Override
    public void populateDTO() {
        super.populateDTO();
        Map<String, String> props = alert.getProperties();
        // Attaches a new map when the alert has none, so the two values below are kept.
        if (props == null) {
            props = new HashMap<String, String>();
            alert.setProperties(props);
        }
        props.put("filesExpression", logFilePattern.getValue());
        props.put("regex", logRegex.getValue());
    }

}
