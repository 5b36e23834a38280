/*
 * Answers console permission questions by combining the global check inherited from Galaxy,
 * hasPermission, with the group-to-permission map held by the application info. The application
 * info must be a ConsoleApplicationInfo for the cast in each method to succeed. Every method
 * compares exact permission strings. The server and any-group checks try the global grant first
 * and then scan group lists.
 */
package com.garletia.console;

import java.util.List;
import java.util.Map;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.web.client.Galaxy;

public class ConsoleGalaxy extends Galaxy {

    /**
     * The id "all" is decided by the global grant alone. Any other id is decided by the map alone,
     * so a global grant does not count for it. Example: with the map {g1:[SERVER_VIEW]}, ("g1",
     * SERVER_VIEW) gives true, while ("g2", SERVER_VIEW) gives false even when SERVER_VIEW is held
     * globally.
     */
    public boolean hasPermissionForServerGroup(String serverGroupId, String permission) {
        if ("all".equals(serverGroupId)) {
            return hasPermission(permission);
        }

        ConsoleApplicationInfo ai = (ConsoleApplicationInfo) getApplicationInfo();

        Map<String, List<String>> groupToPerms = ai.getGroupToPermissions();
        if (groupToPerms.containsKey(serverGroupId)) {
            List<String> perms = groupToPerms.get(serverGroupId);
            if (perms.contains(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A server's groups that are missing from the map are skipped by the null check. A server with
     * no groups yields false unless the permission is granted globally.
     */
    public boolean hasPermissionForServer(AbstractServer server, String permission) {
        if (hasPermission(permission)) {
            return true;
        }

        ConsoleApplicationInfo ai = (ConsoleApplicationInfo) getApplicationInfo();

        Map<String, List<String>> groupToPerms = ai.getGroupToPermissions();
        for (ServerGroup g : server.getGroups()) {
            List<String> perms = groupToPerms.get(g.getId());
            if (perms != null && perms.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any group listing the permission is enough, whichever servers it contains. The application
     * info is cast before the global check, so a wrong type fails even when the global grant would
     * succeed.
     */
    public boolean hasPermissionForAnyGroup(String permission) {
        ConsoleApplicationInfo ai = (ConsoleApplicationInfo) getApplicationInfo();

        if (hasPermission(permission)) {
            return true;
        }

        Map<String, List<String>> groupToPerms = ai.getGroupToPermissions();
        for (List<String> perms : groupToPerms.values()) {
            if (perms.contains(permission)) {
                return true;
            }
        }

        return false;
    }
}
