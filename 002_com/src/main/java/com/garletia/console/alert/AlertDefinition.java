/*
 * Keeps an alert definition as plain mutable fields with getters and setters and no checks. It is
 * Serializable and tagged for GXT bean models, so grids and forms can bind to it.
 */
package com.garletia.console.alert;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;

/**
 * An alert definition: what to watch (its type and type-specific properties), on which servers or groups, and how severe.
 */
public class AlertDefinition implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String description;

    private AlertSeverity severity;

    /**
     * A new definition starts active; being a Boolean, it can also be set to null, and isActive
     * then returns null.
     */
    private Boolean active = Boolean.TRUE;

    private String type;

    /**
     * Starts as an empty map; getProperties hands out this map itself, so changes made through it
     * change the definition.
     */
    private Map<String, String> properties = new HashMap<String, String>();

    /**
     * Starts empty and is returned as the live list, like properties.
     */
    private List<ServerTypeDestination> serverTypeDestinations = new ArrayList<ServerTypeDestination>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AlertSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(AlertSeverity severity) {
        this.severity = severity;
    }

    /**
     * Returns the Boolean as stored, so callers must allow for null.
     */
    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Replaces the reference; nothing here copies the map or rejects null.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public List<ServerTypeDestination> getServerTypeDestinations() {
        return serverTypeDestinations;
    }

    public void setServerTypeDestinations(List<ServerTypeDestination> serverTypeDestinations) {
        this.serverTypeDestinations = serverTypeDestinations;
    }


}
