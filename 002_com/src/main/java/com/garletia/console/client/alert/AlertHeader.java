/*
 * Fixed header labels for alert grid columns; each constant holds its display text, which getName
 * returns instead of the constant name.
 */
package com.garletia.console.client.alert;

public enum AlertHeader {
    DATE("Date"), DESCRIPTION("Description"), DESTINATION("Destination"), NAME("Name"), SERVER(
        "Server"), SERVER_OR_GROUP("Server or Group"), SEVERITY("Severity"), STATUS("Status"), SUMMARY(
        "Summary"), TYPE("Type");

    private final String header;

    private AlertHeader(final String header) {
        this.header = header;
    }

    public String getName() {
        return this.header;
    }
}
