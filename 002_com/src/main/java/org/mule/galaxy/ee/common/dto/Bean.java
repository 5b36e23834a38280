/*
 * Gives saved objects an id, a name and a string-to-string property map, and satisfies
 * Identifiable through getId.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A named, saved object whose settings are string properties.
 */
public abstract class Bean implements Identifiable, Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Starts empty so addProperty and getProperty work on a new object; setProperties stores the
     * caller's map itself, so later addProperty calls write into that map.
     */
    private Map<String, String> properties = new HashMap<String, String>();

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

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public void addProperty(String key, String value) {
        properties.put(key, value);
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

}
