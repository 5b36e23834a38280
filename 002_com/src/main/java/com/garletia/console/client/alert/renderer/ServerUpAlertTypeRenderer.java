/*
 * Form renderer for the server-up alert type: it reuses the shared server form unchanged and
 * supplies only its type constant and its help text from the module's alert constants.
 */
package com.garletia.console.client.alert.renderer;

import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDefinitionType;
import com.garletia.console.client.alert.AlertMenuPanel;
import com.garletia.console.client.alert.AlertModule;

public class ServerUpAlertTypeRenderer extends AbstractServerAlertTypeRenderer {
    public ServerUpAlertTypeRenderer(AlertDefinition alert, AlertModule alertModule, AlertMenuPanel menuPanel) {
        super(alert, alertModule, menuPanel);
    }

    public AlertDefinitionType defineAlertType() {
        return AlertDefinitionTypes.SERVER_UP;
    }

    @Override
    public String getHelpText() {
        return this.alertModule.getAlertConstants().alerts_ServerUp_Tip();
    }
}
