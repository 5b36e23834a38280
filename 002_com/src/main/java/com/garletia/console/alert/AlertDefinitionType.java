/*
 * Holds an id and a display name for a kind of alert definition, serializable and tagged for GXT
 * bean models. The no-argument constructor leaves both fields null, while the two-argument one
 * sets both at once.
 */
package com.garletia.console.alert;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * A kind of alert definition (server down, low memory, ...), by id and display name.
 */
public class AlertDefinitionType implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Leaves id and name null until the setters are called.
     */
    public AlertDefinitionType() {
    }

    public AlertDefinitionType(String id, String name) {
        this.id = id;
        this.name = name;
    }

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


}
