// Stand-in for the base framework's registry RPC service, client side (outside code).
package org.mule.galaxy.repository.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface RegistryServiceAsync {

    void delete(String itemId, AsyncCallback<Void> callback);

    void suggestItemPaths(String text, int limit, AsyncCallback<List<String>> callback);
}
