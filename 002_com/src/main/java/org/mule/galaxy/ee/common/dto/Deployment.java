/*
 * Carries a named deployment as a serializable data object: its version list, latest version,
 * last-modified time, reconciliation flag, status and last action. Besides plain accessors, it
 * derives three views from that state: the versions that carry a recorded action, the status as
 * text, and whether the last action was a deploy or redeploy.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Deployment implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private DeploymentVersion latest;

    private List<DeploymentVersion> versions;

    private Date lastModified;

    private boolean reconciled;

    private DeploymentStatus status;

    private String lastAction;

    public Deployment(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Deployment() {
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

    public DeploymentVersion getLatest() {
        return latest;
    }

    public void setLatest(DeploymentVersion latest) {
        this.latest = latest;
    }

    public List<DeploymentVersion> getVersions() {
        return versions;
    }

    public void setVersions(List<DeploymentVersion> versions) {
        this.versions = versions;
    }

    /**
     * Builds a new list of the versions whose last action is neither null nor empty, keeping their
     * order; versions must be set first, since iterating a null list throws NullPointerException.
     */
    public List<DeploymentVersion> getVersionsWithActions() {
        List<DeploymentVersion> v = new ArrayList<DeploymentVersion>();
        for (DeploymentVersion dv : versions) {
            if (dv.getLastAction() != null && !dv.getLastAction().equals("")) {
                v.add(dv);
            }
        }
        return v;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isReconciled() {
        return reconciled;
    }

    public void setReconciled(boolean reconciled) {
        this.reconciled = reconciled;
    }

    public DeploymentStatus getStatus() {
        return status;
    }

    /**
     * Needs a non-null status, otherwise calling toString throws NullPointerException.
     */
    public String getStatusText() {
        return status.toString();
    }

    public void setStatus(DeploymentStatus status) {
        this.status = status;
    }

    public String getLastAction() {
        return lastAction;
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    /**
     * Comparing from the literals makes a null last action give false instead of throwing; only
     * DEPLOY or REDEPLOY give true.
     */
    public boolean isDeployed() {
        return "DEPLOY".equals(getLastAction()) || "REDEPLOY".equals(getLastAction());
    }
}
