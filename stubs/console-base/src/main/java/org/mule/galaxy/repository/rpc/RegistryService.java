// Stand-in for the base framework's registry RPC service (outside code): deletes items, suggests item paths.
package org.mule.galaxy.repository.rpc;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.List;

import org.mule.galaxy.web.client.RPCException;

public interface RegistryService extends RemoteService {

    void delete(String itemId) throws RPCException;

    /** The paths of workspaces that start with the text, at most limit of them. */
    List<String> suggestItemPaths(String text, int limit) throws RPCException;
}
