package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * A named group of managed servers; groups sort by name and are the same group by id (they key the grants of a
 * user group on each server group).
 */
public class ServerGroup implements Serializable, BeanModelTag, Comparable<ServerGroup> {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    public ServerGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ServerGroup() {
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

    public int compareTo(ServerGroup o) {
        return name.compareToIgnoreCase(o.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServerGroup && id != null && id.equals(((ServerGroup) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
