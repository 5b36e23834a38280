/*
 * Carries the server groups together with the permissions that can be granted on them, as one
 * serializable bean.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.mule.galaxy.web.rpc.WPermission;

/**
 * The server groups and the permissions that can be granted on them.
 */
public class ServerGroupsAndPermissions implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty and are returned directly, so callers fill them in place; the setters
     * store the given lists themselves.
     */
    private List<ServerGroup> serverGroups = new ArrayList<ServerGroup>();

    private List<WPermission> permissions = new ArrayList<WPermission>();

    public List<ServerGroup> getServerGroups() {
        return serverGroups;
    }

    public void setServerGroups(List<ServerGroup> serverGroups) {
        this.serverGroups = serverGroups;
    }

    public List<WPermission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<WPermission> permissions) {
        this.permissions = permissions;
    }


}
