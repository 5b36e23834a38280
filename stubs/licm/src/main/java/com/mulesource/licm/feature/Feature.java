// Stand-in for the licence library's feature (outside code).
package com.mulesource.licm.feature;

public class Feature {

    private final String name;
    private final String description;

    public Feature(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
