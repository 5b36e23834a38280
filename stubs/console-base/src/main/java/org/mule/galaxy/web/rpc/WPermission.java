// Stand-in for the base framework's permission (outside code): its name and description.
package org.mule.galaxy.web.rpc;

import java.io.Serializable;

public class WPermission implements Serializable {

    private String name;
    private String description;

    public WPermission() {
    }

    public WPermission(String name, String description) {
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
