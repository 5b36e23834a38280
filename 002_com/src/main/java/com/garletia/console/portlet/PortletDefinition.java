/*
 * Serializable bean for one dashboard portlet, sent over RPC and wrapped as a BeanModel in GXT
 * stores. It holds the portlet's id, name, type id, optional server id, position (column and
 * index) and a string configuration map. toPortletDef turns a list of BeanModels back into
 * definitions.
 */
package com.garletia.console.portlet;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A portlet on a dashboard: its type, place (column and index, -1 when not placed yet), the server it shows, if any, and its settings.
 */
public class PortletDefinition implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Holds the id of a PortletDefinitionType, such as those in PortletDefinitionTypes, not the
     * type object itself.
     */
    private String type;

    private String serverId;

    /**
     * Example: a new definition has index -1 and column 0, so PortletPositionComparator sorts it
     * before every placed portlet in column 0.
     */
    private long index = -1;

    private long column;

    /**
     * Starts empty rather than null, so settings can be put into it at once.
     */
    private Map<String, String> configuration = new HashMap<String, String>();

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public long getColumn() {
        return column;
    }

    public void setColumn(long column) {
        this.column = column;
    }

    /**
     * Returns the live map, so changes made through it change this definition.
     */
    public Map<String, String> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Map<String, String> configuration) {
        this.configuration = configuration;
    }

    /**
     * Each model must wrap a PortletDefinition. Order is kept, and an empty list gives an empty
     * list.
     */
    public static List<PortletDefinition> toPortletDef(List<BeanModel> models) {
        List<PortletDefinition> defs = new ArrayList<PortletDefinition>();
        for (BeanModel model : models) {
            defs.add(model.<PortletDefinition>getBean());
        }
        return defs;
    }

}
