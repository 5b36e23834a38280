/*
 * Carries a managed server's id and name, its group memberships, health, runtime facts and
 * deployments as a serializable bean that GXT can wrap as a BeanModel. The class is abstract, so
 * only its subclasses are instantiated.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A managed server as the console sees it: its id, name and the groups it belongs to.
 */
public abstract class AbstractServer implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Starts as an empty list, so getGroups is non-null until setGroups is given null.
     */
    private List<ServerGroup> groups = new ArrayList<ServerGroup>();

    /**
     * Health and runtime information also stay null until their setters run.
     */
    private ServerHealth health;

    private RuntimeInformation runtimeInfo;

    /**
     * Unlike groups this starts null, so callers must check it before reading.
     */
    private Map<String, String> deployments;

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

    public List<ServerGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<ServerGroup> groups) {
        this.groups = groups;
    }

    public ServerHealth getHealth() {
        return health;
    }

    public void setHealth(ServerHealth health) {
        this.health = health;
    }

    public RuntimeInformation getRuntimeInfo() {
        return runtimeInfo;
    }

    public void setRuntimeInfo(RuntimeInformation runtimeInfo) {
        this.runtimeInfo = runtimeInfo;
    }

    /** The deployments on the server: id to name. */
    public Map<String, String> getDeployments() {
        return deployments;
    }

    public void setDeployments(Map<String, String> deployments) {
        this.deployments = deployments;
    }
}
