package com.garletia.console.alert;

/**
 * How severe a raised alert is; the name is the upper-case text the icons are named by.
 */
public enum AlertSeverity {

    CRITICAL, WARNING, INFO;

    public String getName() {
        return name();
    }
}
