package org.mule.galaxy.ee.common.rpc;

import java.util.Set;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The client side of {@link StatisticsService}.
 */
public interface StatisticsServiceAsync {

    void list(String serverId, AsyncCallback<Set<String>> callback);
}
