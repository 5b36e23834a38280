// Stand-in for the managing server's security service (outside code): the signed-in user is an administrator
// holding every console permission; user properties and user groups are kept in memory.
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

    public Collection<WGroup> getGroups() {
        return new ArrayList<WGroup>(groups.values());
    }

    public void deleteGroups(List<String> groupIds) {
        groups.keySet().removeAll(groupIds);
    }
}
