/*
 * Callback twin of EnterpriseService for GWT client code. Each call returns at once, and its
 * result or failure reaches the callback; the save reports completion as Void.
 */
package org.mule.galaxy.ee.web.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collection;

public interface EnterpriseServiceAsync {

    void getLicenseInfo(AsyncCallback<LicenseInfo> callback);

    void getRemoteWorkspace(String id, AsyncCallback<RemoteWorkspace> callback);

    void getRemoteWorkspaces(AsyncCallback<Collection<RemoteWorkspace>> callback);

    void saveRemoteWorkspace(RemoteWorkspace workspace, AsyncCallback<Void> callback);
}
