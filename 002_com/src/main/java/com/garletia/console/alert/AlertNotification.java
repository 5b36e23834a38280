package com.garletia.console.alert;

import org.mule.galaxy.ee.common.dto.Bean;

/**
 * A notification sent through an alert destination: the destination's name, its type and the message settings as
 * properties.
 */
public class AlertNotification extends Bean {

    private static final long serialVersionUID = 1L;

    private AlertDestinationType type;

    private String destination;

    public AlertDestinationType getType() {
        return type;
    }

    public void setType(AlertDestinationType type) {
        this.type = type;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
