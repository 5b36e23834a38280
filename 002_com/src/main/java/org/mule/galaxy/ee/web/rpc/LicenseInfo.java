package org.mule.galaxy.ee.web.rpc;

import java.io.Serializable;

/**
 * Licence state as the client sees it: whether the console may be used, whether it runs on the trial, and the
 * days the trial has left.
 */
public class LicenseInfo implements Serializable {

    private boolean activated;
    private boolean trial;
    private int daysLeft;

    public LicenseInfo() {
    }

    public LicenseInfo(boolean activated, boolean trial, int daysLeft) {
        this.activated = activated;
        this.trial = trial;
        this.daysLeft = daysLeft;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isTrial() {
        return trial;
    }

    public int getDaysLeft() {
        return daysLeft;
    }
}
