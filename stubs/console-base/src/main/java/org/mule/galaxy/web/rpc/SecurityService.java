// Stand-in for the base framework's security RPC service (outside code): the current user, application info and user groups.
package org.mule.galaxy.web.rpc;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.Collection;
import java.util.List;

public interface SecurityService extends RemoteService {

    WUser getUserInfo();

    ApplicationInfo getApplicationInfo();

    void setUserProperty(String name, String value);

    Collection<WGroup> getGroups();

    void deleteGroups(List<String> groupIds);
}
