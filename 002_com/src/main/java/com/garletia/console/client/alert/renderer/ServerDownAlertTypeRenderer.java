/*
 * Form renderer for the server-down alert type: it reuses the shared server form unchanged and
 * supplies only its type constant and its help text from the module's alert constants.
 */
package com.garletia.console.client.alert.renderer;

import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;

public class ServerDownAlertTypeRenderer extends AbstractServerAlertTypeRenderer {
    public ServerDownAlertTypeRenderer(AlertDefinition alert, AlertModule alertModule, AlertMenuPanel menuPanel) {
        super(alert, alertModule, menuPanel);
    }

    public AlertDefinitionType defineAlertType() {
        return AlertDefinitionTypes.SERVER_DOWN;
    }

    @Override
    public String getHelpText() {
        return this.alertModule.getAlertConstants().alerts_ServerDown_Tip();
    }
}
