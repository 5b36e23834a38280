package com.garletia.console.client.alert.renderer;

/**
 * The threshold percentages a low memory alert offers.
 */
public enum ThresholdValue {

    P50("50"), P60("60"), P70("70"), P80("80"), P90("90"), P95("95");

    private final String value;

    ThresholdValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
