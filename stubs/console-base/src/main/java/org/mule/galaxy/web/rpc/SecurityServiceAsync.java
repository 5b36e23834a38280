// Stand-in for the base framework's security RPC service, client side (outside code).
package org.mule.galaxy.web.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface SecurityServiceAsync {

    void getUserInfo(AsyncCallback<WUser> callback);

    void getApplicationInfo(AsyncCallback<ApplicationInfo> callback);

    void setUserProperty(String name, String value, AsyncCallback<Object> callback);
}
