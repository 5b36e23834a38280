/*
 * Pairs a user group with the grants it holds everywhere and the grants it holds on each server
 * group.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import org.mule.galaxy.web.rpc.WGroup;
import org.mule.galaxy.web.rpc.WPermissionGrant;

/**
 * A user group's console permissions: its global grants and its grants per server group.
 */
public class GroupConsolePermissions implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private WGroup group;

    /**
     * Starts empty. Both collections are handed out directly, so callers change them in place.
     */
    private Collection<WPermissionGrant> grants = new ArrayList<WPermissionGrant>();

    /**
     * Keyed by ServerGroup, which compares and hashes by id only, so two instances with the same
     * id but different names reach the same entry.
     */
    private Map<ServerGroup, Collection<WPermissionGrant>> serverGroupGrants = new HashMap<ServerGroup, Collection<WPermissionGrant>>();

    public WGroup getGroup() {
        return group;
    }

    public void setGroup(WGroup group) {
        this.group = group;
    }

    public Collection<WPermissionGrant> getGrants() {
        return grants;
    }

    public void setGrants(Collection<WPermissionGrant> grants) {
        this.grants = grants;
    }

    public Map<ServerGroup, Collection<WPermissionGrant>> getServerGroupGrants() {
        return serverGroupGrants;
    }

    public void setServerGroupGrants(Map<ServerGroup, Collection<WPermissionGrant>> serverGroupGrants) {
        this.serverGroupGrants = serverGroupGrants;
    }


}
