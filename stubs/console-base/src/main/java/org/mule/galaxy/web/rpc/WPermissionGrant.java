// Stand-in for the base framework's permission grant (outside code): 1 granted, 0 revoked, -1 left to the group.
package org.mule.galaxy.web.rpc;

import java.io.Serializable;

public class WPermissionGrant implements Serializable {

    private WPermission permission;
    private int grant;

    public WPermission getPermission() {
        return permission;
    }

    public void setPermission(WPermission permission) {
        this.permission = permission;
    }

    public int getGrant() {
        return grant;
    }

    public void setGrant(int grant) {
        this.grant = grant;
    }
}
