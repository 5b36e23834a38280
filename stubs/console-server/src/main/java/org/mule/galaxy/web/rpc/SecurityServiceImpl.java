// Stand-in for the managing server's security service (outside code): the signed-in user is an administrator
// holding every console permission; user properties and user groups (a few to start with) are kept in memory.
package org.mule.galaxy.web.rpc;

import com.garletia.console.ConsoleApplicationInfo;
import com.garletia.console.Permissions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SecurityServiceImpl implements SecurityService {

    private final WUser user = new WUser();
    private final Map<String, WGroup> groups = new LinkedHashMap<String, WGroup>();

    public SecurityServiceImpl() {
        user.setUsername("admin");
        user.setName("Administrator");
        user.getPermissions().addAll(Permissions.ALL);
        user.getPermissions().add("MANAGE_USERS");
        saveGroup(group("Administrators", "Every permission on every server"));
        saveGroup(group("Operators", "Run and watch the servers"));
        saveGroup(group("Developers", "Deploy applications and read the servers' files"));
    }

    private static WGroup group(String name, String description) {
        WGroup group = new WGroup();
        group.setName(name);
        group.setDescription(description);
        return group;
    }

    public WUser getUserInfo() {
        return user;
    }

    public ApplicationInfo getApplicationInfo() {
        return new ConsoleApplicationInfo();
    }

    public void setUserProperty(String name, String value) {
        user.getProperties().put(name, value);
    }

    public synchronized Collection<WGroup> getGroups() {
        return new ArrayList<WGroup>(groups.values());
    }

    public synchronized void deleteGroups(List<String> groupIds) {
        groups.keySet().removeAll(groupIds);
    }

    public synchronized WGroup getGroup(String id) {
        return groups.get(id);
    }

    /** Adds the group (a new one gets an id) or replaces the one of its id. */
    public synchronized String saveGroup(WGroup group) {
        if (group.getId() == null) {
            group.setId("group-" + (groups.size() + 1));
            while (groups.containsKey(group.getId())) {
                group.setId(group.getId() + "-1");
            }
        }
        groups.put(group.getId(), group);
        return group.getId();
    }
}
