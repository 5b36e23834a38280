// Stand-in for the managing server's discovery service (outside code): the discovered servers the server service
// holds and that are not registered yet.
package org.mule.galaxy.ee.server;

import java.util.List;

import com.garletia.console.ConsoleServer;
import org.mule.galaxy.ee.common.rpc.DiscoveryService;

public class DiscoveryServiceImpl implements DiscoveryService {

    private ServerServiceImpl serverService;

    public void setServerService(ServerServiceImpl serverService) {
        this.serverService = serverService;
    }

    public List<ConsoleServer> getDiscoveredServers(int offset, int limit) {
        return serverService.getDiscoveredServers(offset, limit).getData();
    }
}
