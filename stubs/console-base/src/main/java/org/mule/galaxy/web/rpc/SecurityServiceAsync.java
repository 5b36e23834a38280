// Stand-in for the base framework's security RPC service, client side (outside code).
package org.mule.galaxy.web.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collection;
import java.util.List;

public interface SecurityServiceAsync {

    void getUserInfo(AsyncCallback<WUser> callback);

    void getApplicationInfo(AsyncCallback<ApplicationInfo> callback);

    void setUserProperty(String name, String value, AsyncCallback<Object> callback);

    void getGroups(AsyncCallback<Collection<WGroup>> callback);

    void deleteGroups(List<String> groupIds, AsyncCallback<Void> callback);
}
