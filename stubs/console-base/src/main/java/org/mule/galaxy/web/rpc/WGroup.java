// Stand-in for the base framework's user group (outside code).
package org.mule.galaxy.web.rpc;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

public class WGroup implements Serializable, BeanModelTag {

    private String id;
    private String name;
    private String description;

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
}
