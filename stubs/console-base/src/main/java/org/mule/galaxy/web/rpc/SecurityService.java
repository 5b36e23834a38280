// Stand-in for the base framework's security RPC service (outside code): the current user and application info.
package org.mule.galaxy.web.rpc;

import com.google.gwt.user.client.rpc.RemoteService;

public interface SecurityService extends RemoteService {

    WUser getUserInfo();

    ApplicationInfo getApplicationInfo();

    void setUserProperty(String name, String value);
}
