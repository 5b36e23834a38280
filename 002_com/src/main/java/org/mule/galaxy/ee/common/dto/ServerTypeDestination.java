/*
 * Serializable DTO for a target that is either one server or a server group. It is tagged with
 * BeanModelTag so GXT can wrap it as a bean model. Identity rests on the id alone: equals and
 * hashCode agree on it, and name serves only for display.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * A server or a server group that something is aimed at; equal by id.
 */
public class ServerTypeDestination implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private boolean group;

    public ServerTypeDestination() {
    }

    public ServerTypeDestination(String id, String name) {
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

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * This constructor sets id and group but leaves name null, so toString on such an object
     * returns null.
     */
    public ServerTypeDestination(String id, boolean group) {
        this.id = id;
        this.group = group;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ServerTypeDestination)) {
            return false;
        }
        String otherId = ((ServerTypeDestination) o).id;
        // Two null ids compare equal. Name and group are ignored, so a server and a group with the
        // same id are equal.
        return id == null ? otherId == null : id.equals(otherId);
    }

    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String toString() {
        return name;
    }

}
