/*
 * Asynchronous twin of ServerService that GWT client code calls. Each method mirrors the one of
 * the same name there, with the result delivered to the trailing AsyncCallback instead of being
 * returned, and with failures arriving through the callback's onFailure. GWT matches the two
 * interfaces by method name and parameter types, not by parameter names, so both must be changed
 * together.
 */
package org.mule.galaxy.ee.common.rpc;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.Deployment;
import org.mule.galaxy.ee.common.dto.GroupConsolePermissions;
import org.mule.galaxy.ee.common.dto.MemoryPool;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.dto.ServerGroupsAndPermissions;
import org.mule.galaxy.ee.common.dto.ServerHealthPortletInfo;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;

public interface ServerServiceAsync<T extends AbstractServer> {

    public void getServers(int offset, int limit, AsyncCallback<PagingLoadResult<T>> callback);

    public void getServers(String serverType, int offset, int limit, AsyncCallback<PagingLoadResult<T>> callback) ;

    public void getServer(String id, AsyncCallback<T> callback);

    public void saveServerGroup(ServerGroup group, AsyncCallback<String> callback);

    /**
     * Primitive boolean and void results of the synchronous interface reach the callback boxed, as
     * Boolean here and Void for the advise calls.
     */
    void deleteServerGroup(String id, AsyncCallback<Boolean> callback);

    void getServerGroups(boolean includeServerDetails, AsyncCallback<List<ServerGroup>> callback);

    void getDiscoveredServers(int offset, int limit, AsyncCallback<PagingLoadResult<T>> callback);

    /**
     * The callback receives the String that ServerService.register returns for a single server.
     */
    void register(String name, String host, List<String> groupIds, AsyncCallback<String> callback);

    /**
     * The callback type must match the synchronous return type exactly, here the map of exceptions
     * keyed by string.
     */
    void register(Map<String, String> serversByName, List<String> groupIds, AsyncCallback<Map<String,Exception>> callback);

    /**
     * Raw AsyncCallback because the synchronous method returns void; any result passed to it
     * should be ignored.
     */
    void saveServer(T server, AsyncCallback callback);

    void getServerGroupsAndPermissions(AsyncCallback<ServerGroupsAndPermissions> callback);

    void getPermissions(String groupId, AsyncCallback<GroupConsolePermissions> callback);

    /**
     * Also a raw callback, since savePermissions returns nothing; the parameter name dto differs
     * from the synchronous one, which GWT allows.
     */
    void savePermissions(GroupConsolePermissions dto, AsyncCallback callback);

    /**
     * The wildcard in the callback's list type has to stay identical to the synchronous return
     * type.
     */
    void suggestServers(String query, int limit, AsyncCallback<List<? extends ServerTypeDestination>> callback);
    
    public void getMemoryPools(String id, AsyncCallback<List<MemoryPool>> callback);
    
    /**
     * Named serverId here but id in ServerService; only position and type matter for the pairing.
     */
    public void adviseGarbageCollection(String serverId, AsyncCallback<Void> callback);
    
    public void adviseFinalization(String serverId, AsyncCallback<Void> callback);
    
    public void getJmxDomains(String id, AsyncCallback<List<String>> callback);
    
    public void getMBeansForDomain(String id, String domain, AsyncCallback<Set<String>> callback);
    
    public void getJmxAttributes(String id, String mbean, AsyncCallback<Map<String, String>> callback);

    public void getServerOverviewPortlet(String serverId, AsyncCallback<AbstractServer> callback);

    public void getServerHealthPortlet(List<String> serverIds, int offset, int limit, AsyncCallback<ServerHealthPortletInfo> callback);

    public void getDeploymentPortlet(List<String> serverIds, int offset, int limit, AsyncCallback<PagingLoadResult<Deployment>> callback);

    public void getServerDeploymentPortlet(String serverId, int offset, int limit, AsyncCallback<PagingLoadResult<Deployment>> callback);

    
}
