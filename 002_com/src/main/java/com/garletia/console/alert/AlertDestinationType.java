package com.garletia.console.alert;

/**
 * The kinds of alert destinations; toString is the display name that fromString reads back.
 */
public enum AlertDestinationType {

    Email, SNMP;

    public static AlertDestinationType fromString(String name) {
        for (AlertDestinationType type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown alert destination type " + name);
    }
}
