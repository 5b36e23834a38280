/*
 * Carries a server's last status and its last-seen and last-checked times. Each time is held as
 * two ready-made strings, a plain form and a pretty form, and no parsing or formatting is done
 * here.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * The last status of a server and when it was last seen and checked.
 */
public class ServerHealth implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    /**
     * Free text; no set of status values is enforced.
     */
    private String lastStatus;

    private String lastSeenString;

    /**
     * Stored apart from lastSeenString, so nothing keeps the two forms in step.
     */
    private String lastSeenPrettyString;

    private String lastCheckedString;

    private String lastCheckedPrettyString;

    public String getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getLastSeenString() {
        return lastSeenString;
    }

    public void setLastSeenString(String lastSeenString) {
        this.lastSeenString = lastSeenString;
    }

    public String getLastSeenPrettyString() {
        return lastSeenPrettyString;
    }

    public void setLastSeenPrettyString(String lastSeenPrettyString) {
        this.lastSeenPrettyString = lastSeenPrettyString;
    }

    public String getLastCheckedString() {
        return lastCheckedString;
    }

    public void setLastCheckedString(String lastCheckedString) {
        this.lastCheckedString = lastCheckedString;
    }

    public String getLastCheckedPrettyString() {
        return lastCheckedPrettyString;
    }

    public void setLastCheckedPrettyString(String lastCheckedPrettyString) {
        this.lastCheckedPrettyString = lastCheckedPrettyString;
    }


}
