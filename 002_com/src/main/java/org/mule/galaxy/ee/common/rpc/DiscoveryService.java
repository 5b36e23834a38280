package org.mule.galaxy.ee.common.rpc;

import java.util.List;

import com.google.gwt.user.client.rpc.RemoteService;
import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.web.client.RPCException;

/**
 * The servers the managing server found on the network and that are not registered yet.
 */
public interface DiscoveryService extends RemoteService {

    List<? extends AbstractServer> getDiscoveredServers(int offset, int limit) throws RPCException;
}
