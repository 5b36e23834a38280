// Stand-in for the base framework's signed-in user (outside code): name, saved properties and permissions.
package org.mule.galaxy.web.rpc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WUser implements Serializable {

    private String username;
    private String name;
    private HashMap<String, String> properties = new HashMap<String, String>();
    private HashSet<String> permissions = new HashSet<String>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
