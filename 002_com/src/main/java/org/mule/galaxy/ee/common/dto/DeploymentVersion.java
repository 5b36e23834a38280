/*
 * Records a deployment's id, name and version label, with its last action, its last change time
 * and the applications it holds. getDate and getLastModified return the same field, so either
 * property name reads it.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One version of a deployment and the last action done with it.
 */
public class DeploymentVersion implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String version;

    private String lastAction;

    private Date lastModified;

    /**
     * Starts empty so getApplications is non-null on a new object; setApplications stores the
     * given list itself.
     */
    private List<String> applications = new ArrayList<String>();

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastAction() {
        return lastAction;
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /** When the version was last deployed or changed (the deployment status portlet's "latest.date"). */
    public Date getDate() {
        // Same value as getLastModified; there is no separate date field, so setLastModified is
        // the only way to change it.
        return lastModified;
    }

    /** The web applications the version holds. */
    public List<String> getApplications() {
        return applications;
    }

    public void setApplications(List<String> applications) {
        this.applications = applications;
    }
}
