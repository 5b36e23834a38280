/*
 * Callback form of DiscoveryService: offset and limit pass through, and the page of servers
 * reaches the callback.
 */
package org.mule.galaxy.ee.common.rpc;

import java.util.List;

import com.google.gwt.user.client.rpc.AsyncCallback;
import org.mule.galaxy.ee.common.dto.AbstractServer;

/**
 * The client side of {@link DiscoveryService}.
 */
public interface DiscoveryServiceAsync {

    void getDiscoveredServers(int offset, int limit, AsyncCallback<List<? extends AbstractServer>> callback);
}
