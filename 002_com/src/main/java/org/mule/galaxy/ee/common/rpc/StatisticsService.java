package org.mule.galaxy.ee.common.rpc;

import java.util.Set;

import com.google.gwt.user.client.rpc.RemoteService;
import org.mule.galaxy.web.client.RPCException;

/**
 * The statistics the managing server collects from a managed server.
 */
public interface StatisticsService extends RemoteService {

    /** The names of the statistics a server provides. */
    Set<String> list(String serverId) throws RPCException;
}
