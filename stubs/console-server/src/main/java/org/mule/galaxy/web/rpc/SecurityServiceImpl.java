// Stand-in for the managing server's security service (outside code): the signed-in user is an administrator
// holding every console permission; user properties are kept in memory.
package org.mule.galaxy.web.rpc;

import com.garletia.console.ConsoleApplicationInfo;
import com.garletia.console.Permissions;

public class SecurityServiceImpl implements SecurityService {

    private final WUser user = new WUser();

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
}
