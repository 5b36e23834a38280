/*
 * Synchronous GWT RPC contract; EnterpriseServiceAsync mirrors each method with a trailing
 * callback.
 */
package org.mule.galaxy.ee.web.rpc;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.Collection;

import org.mule.galaxy.web.client.RPCException;

/**
 * The enterprise RPC service: licence state and remote workspaces.
 */
public interface EnterpriseService extends RemoteService {

    LicenseInfo getLicenseInfo();

    RemoteWorkspace getRemoteWorkspace(String id) throws RPCException;

    /**
     * Unlike the single-workspace read and the save, the licence and listing calls declare no
     * RPCException.
     */
    Collection<RemoteWorkspace> getRemoteWorkspaces();

    void saveRemoteWorkspace(RemoteWorkspace workspace) throws RPCException;
}
