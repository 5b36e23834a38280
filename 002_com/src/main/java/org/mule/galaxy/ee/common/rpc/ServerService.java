/*
 * Declares the GWT RPC contract for server administration over servers of type T, which must
 * extend AbstractServer. It covers paged server and discovered-server listing, server groups and
 * their console permissions, registration, JMX and memory inspection keyed by server id, and
 * portlet data. Because it extends RemoteService, the client calls it through ServerServiceAsync.
 * That interface must repeat each method here with the same leading parameters, a void return and
 * a trailing AsyncCallback, so any signature change here has to be made there too.
 */
package org.mule.galaxy.ee.common.rpc;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.RemoteService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.Deployment;
import org.mule.galaxy.ee.common.dto.GroupConsolePermissions;
import org.mule.galaxy.ee.common.dto.MemoryPool;
import org.mule.galaxy.ee.common.dto.PairingException;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.dto.ServerGroupsAndPermissions;
import org.mule.galaxy.ee.common.dto.ServerHealthPortletInfo;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.web.client.RPCException;
import org.mule.galaxy.web.rpc.ItemNotFoundException;

public interface ServerService<T extends AbstractServer> extends RemoteService {

    /**
     * Paging contract: offset is the index of the first row and limit the page size, and the
     * PagingLoadResult carries the page together with the total count for the grid's pager.
     */
    public PagingLoadResult<T> getServers(int offset, int limit) throws RPCException;
    
    /**
     * Same paging as the unfiltered overload, restricted to servers of the given type.
     */
    public PagingLoadResult<T> getServers(String serverType, int offset, int limit) throws RPCException;

    T getServer(String id) throws ItemNotFoundException, RPCException;

    String saveServerGroup(ServerGroup group) throws ItemNotFoundException, RPCException;

    boolean deleteServerGroup(String id) throws RPCException;

    List<ServerGroup> getServerGroups(boolean includeServerDetails) throws RPCException;

    PagingLoadResult<T> getDiscoveredServers(int offset, int limit) throws RPCException;

    /**
     * Registers one server from a name and host, adding it to the listed groups, and returns a
     * string result.
     */
    String register(String name, String host, List<String> groupIds) throws RPCException, ItemNotFoundException, PairingException;

    /**
     * Bulk form of register taking a map from name to host; instead of a single string it returns
     * exceptions in a map keyed by string, so one call can report several outcomes.
     */
    Map<String,Exception> register(Map<String, String> serversByName, List<String> groupIds) throws RPCException, ItemNotFoundException, PairingException;

    void saveServer(T server) throws RPCException;

    ServerGroupsAndPermissions getServerGroupsAndPermissions() throws RPCException;

    GroupConsolePermissions getPermissions(String groupId) throws RPCException, ItemNotFoundException;

    void savePermissions(GroupConsolePermissions permissions) throws RPCException, ItemNotFoundException;

    public List<? extends ServerTypeDestination> suggestServers(String query, int limit) throws RPCException;

    public List<MemoryPool> getMemoryPools(String id) throws RPCException;
    
    public void adviseGarbageCollection(String id) throws RPCException;
    
    public void adviseFinalization(String id) throws RPCException;
    
    public List<String> getJmxDomains(String id) throws RPCException;
    
    public Set<String> getMBeansForDomain(String id, String domain) throws RPCException;
    
    public Map<String, String> getJmxAttributes(String id, String mbean) throws RPCException;
    
    /**
     * Returns the base AbstractServer type, not T, so callers needing subtype fields must cast.
     */
    public AbstractServer getServerOverviewPortlet(String id) throws RPCException;

    /**
     * Unlike the deployment portlets, this paged query returns its own info type rather than a
     * PagingLoadResult.
     */
    ServerHealthPortletInfo getServerHealthPortlet(List<String> serverIds, int offset, int limit) throws RPCException;

    PagingLoadResult<Deployment> getDeploymentPortlet(List<String> serverIds, int offset, int limit) throws RPCException;

    PagingLoadResult<Deployment> getServerDeploymentPortlet(String id, int offset, int limit) throws RPCException;

}
