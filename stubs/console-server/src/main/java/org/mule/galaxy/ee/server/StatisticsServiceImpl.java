// Stand-in for the managing server's statistics service (outside code): the statistics each server of the servers'
// data file provides.
package org.mule.galaxy.ee.server;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.mule.galaxy.ee.common.rpc.StatisticsService;
import org.mule.galaxy.web.client.RPCException;

public class StatisticsServiceImpl implements StatisticsService {

    private final Properties data;

    public StatisticsServiceImpl() throws IOException {
        data = ServerServiceImpl.readData();
    }

    public Set<String> list(String serverId) throws RPCException {
        if (data.getProperty("server." + serverId + ".name") == null) {
            throw new RPCException("No server " + serverId);
        }
        return new TreeSet<String>(ServerServiceImpl.list(data, "server." + serverId + ".stats"));
    }
}
