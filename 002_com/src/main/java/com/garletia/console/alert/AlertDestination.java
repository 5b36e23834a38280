package com.garletia.console.alert;

import org.mule.galaxy.ee.common.dto.Bean;

/**
 * Where alerts are sent (a mail server, an SNMP manager): its type and the type's settings as properties.
 */
public class AlertDestination extends Bean {

    private static final long serialVersionUID = 1L;

    private AlertDestinationType type;

    public AlertDestinationType getType() {
        return type;
    }

    public void setType(AlertDestinationType type) {
        this.type = type;
    }
}
