// Stand-in for the managing server's server service (outside code): the servers, groups, health, memory pools,
// deployments and discovered servers of a data file, kept in memory; JMX answers from this JVM's platform MBeans.
package org.mule.galaxy.ee.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.garletia.console.ConsoleServer;
import com.garletia.console.Permissions;
import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.Deployment;
import org.mule.galaxy.ee.common.dto.DeploymentStatus;
import org.mule.galaxy.ee.common.dto.DeploymentVersion;
import org.mule.galaxy.ee.common.dto.GroupConsolePermissions;
import org.mule.galaxy.ee.common.dto.MemoryPool;
import org.mule.galaxy.ee.common.dto.RuntimeInformation;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.dto.ServerGroupsAndPermissions;
import org.mule.galaxy.ee.common.dto.ServerHealth;
import org.mule.galaxy.ee.common.dto.ServerHealthPortletInfo;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.ee.common.rpc.ServerService;
import org.mule.galaxy.web.client.RPCException;
import org.mule.galaxy.web.rpc.ItemNotFoundException;
import org.mule.galaxy.web.rpc.SecurityServiceImpl;
import org.mule.galaxy.web.rpc.WGroup;
import org.mule.galaxy.web.rpc.WPermission;
import org.mule.galaxy.web.rpc.WPermissionGrant;

public class ServerServiceImpl implements ServerService<ConsoleServer> {

    /** The data file the servers are read from (setting console.servers), else the one in this jar. */
    static final String DATA = "console.servers";

    private final Map<String, ServerGroup> groups = new LinkedHashMap<String, ServerGroup>();
    private final Map<String, ConsoleServer> servers = new LinkedHashMap<String, ConsoleServer>();
    private final Map<String, List<MemoryPool>> pools = new HashMap<String, List<MemoryPool>>();
    private final Map<String, Deployment> deployments = new LinkedHashMap<String, Deployment>();
    private final Map<String, String[]> discovered = new LinkedHashMap<String, String[]>();
    private final Map<String, GroupConsolePermissions> permissions = new HashMap<String, GroupConsolePermissions>();
    private SecurityServiceImpl securityService;
    private int nextId;

    public ServerServiceImpl() throws IOException {
        load(readData());
    }

    /** The data file's entries (the other stand-ins read theirs from it too). */
    static Properties readData() throws IOException {
        return data(DATA, "console-servers.properties");
    }

    /** The data file a setting names, else the resource of that name beside this class. */
    static Properties data(String setting, String resource) throws IOException {
        Properties data = new Properties();
        String file = System.getProperty(setting);
        InputStream in = file != null ? new FileInputStream(file) : ServerServiceImpl.class.getResourceAsStream(resource);
        try {
            data.load(in);
        } finally {
            in.close();
        }
        return data;
    }

    private void load(Properties data) {
        for (String id : list(data, "groups")) {
            groups.put(id, new ServerGroup(id, data.getProperty("group." + id + ".name")));
        }
        long now = System.currentTimeMillis();
        for (String id : list(data, "servers")) {
            String key = "server." + id + ".";
            ConsoleServer server = new ConsoleServer(id, data.getProperty(key + "name"));
            for (String groupId : list(data, key + "groups")) {
                server.getGroups().add(groups.get(groupId));
            }
            ServerHealth health = new ServerHealth();
            health.setLastStatus(data.getProperty(key + "status"));
            Date seen = new Date(now - Long.parseLong(data.getProperty(key + "lastSeen", "0")));
            health.setLastSeenString(seen.toString());
            health.setLastSeenPrettyString(ago(now - seen.getTime()));
            health.setLastCheckedString(new Date(now).toString());
            health.setLastCheckedPrettyString(ago(0));
            server.setHealth(health);
            RuntimeInformation runtime = new RuntimeInformation();
            String[] os = data.getProperty(key + "os", "").split(" ", 2);
            runtime.setOsName(os[0]);
            runtime.setOsVersion(os.length > 1 ? os[1] : "");
            runtime.setVmVendor(data.getProperty(key + "vm"));
            runtime.setUptime(Long.parseLong(data.getProperty(key + "uptime", "0")));
            runtime.setStartTime(now - runtime.getUptime());
            server.setRuntimeInfo(runtime);
            List<MemoryPool> serverPools = new ArrayList<MemoryPool>();
            for (String pool : list(data, key + "pools")) {
                String[] p = pool.split(":");
                MemoryPool memoryPool = new MemoryPool(p[0]);
                memoryPool.setType(p[1]);
                memoryPool.setUsed(Long.parseLong(p[2]));
                memoryPool.setMax(Long.parseLong(p[3]));
                serverPools.add(memoryPool);
            }
            pools.put(id, serverPools);
            long used = heapUsed(serverPools);
            long max = 0;
            for (MemoryPool pool : serverPools) {
                max += "HEAP".equals(pool.getType()) ? pool.getMax() : 0;
            }
            runtime.setTotalMemory(max);
            runtime.setFreeMemory(max - used);
            Map<String, String> serverDeployments = new LinkedHashMap<String, String>();
            for (String deploymentId : list(data, key + "deployments")) {
                serverDeployments.put(deploymentId, data.getProperty("deployment." + deploymentId + ".name"));
                deployments.put(deploymentId, deployment(data, deploymentId, now));
            }
            server.setDeployments(serverDeployments);
            servers.put(id, server);
        }
        for (String id : list(data, "discovered")) {
            String key = "discovered." + id + ".";
            discovered.put(id, new String[] {data.getProperty(key + "name"), data.getProperty(key + "host"),
                data.getProperty(key + "version"), data.getProperty(key + "agentVersion")});
        }
    }

    /** The heap in use: the used bytes of a server's heap pools. */
    static long heapUsed(List<MemoryPool> serverPools) {
        long used = 0;
        for (MemoryPool pool : serverPools) {
            used += "HEAP".equals(pool.getType()) ? pool.getUsed() : 0;
        }
        return used;
    }

    private static Deployment deployment(Properties data, String id, long now) {
        String key = "deployment." + id + ".";
        Deployment deployment = new Deployment(id, data.getProperty(key + "name"));
        deployment.setStatus(DeploymentStatus.valueOf(data.getProperty(key + "status")));
        deployment.setLastAction(data.getProperty(key + "lastAction"));
        deployment.setLastModified(new Date(now));
        deployment.setReconciled(true);
        DeploymentVersion version = new DeploymentVersion();
        version.setId(id + "-" + data.getProperty(key + "version"));
        version.setName(deployment.getName());
        version.setVersion(data.getProperty(key + "version"));
        version.setLastAction(deployment.getLastAction());
        version.setLastModified(deployment.getLastModified());
        version.setApplications(list(data, key + "applications"));
        deployment.setLatest(version);
        deployment.setVersions(new ArrayList<DeploymentVersion>(Collections.singletonList(version)));
        return deployment;
    }

    static List<String> list(Properties data, String key) {
        List<String> values = new ArrayList<String>();
        for (String value : data.getProperty(key, "").split(",")) {
            if (value.trim().length() > 0) {
                values.add(value.trim());
            }
        }
        return values;
    }

    private static String ago(long ms) {
        long seconds = ms / 1000;
        if (seconds < 60) {
            return seconds + " seconds ago";
        }
        return seconds < 3600 ? (seconds / 60) + " minutes ago" : (seconds / 3600) + " hours ago";
    }

    static <T> PagingLoadResult<T> page(List<T> all, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = limit < 0 ? all.size() : Math.min(all.size(), from + limit);
        return new BasePagingLoadResult<T>(new ArrayList<T>(all.subList(from, to)), from, all.size());
    }

    private ConsoleServer server(String id) throws ItemNotFoundException {
        ConsoleServer server = servers.get(id);
        if (server == null) {
            throw new ItemNotFoundException("No server " + id);
        }
        return server;
    }

    /** The servers of the given ids, each a server or a group (its servers); none or "all": every server. */
    private List<ConsoleServer> serversOf(Collection<String> ids) {
        List<ConsoleServer> result = new ArrayList<ConsoleServer>();
        for (ConsoleServer server : servers.values()) {
            boolean in = ids == null || ids.isEmpty() || ids.contains("all") || ids.contains(server.getId());
            for (ServerGroup group : server.getGroups()) {
                in |= !in && ids.contains(group.getId());
            }
            if (in) {
                result.add(server);
            }
        }
        return result;
    }

    public synchronized PagingLoadResult<ConsoleServer> getServers(int offset, int limit) {
        return page(new ArrayList<ConsoleServer>(servers.values()), offset, limit);
    }

    /** The servers of a group when the argument names one, else all servers (the servers here have no type). */
    public synchronized PagingLoadResult<ConsoleServer> getServers(String serverType, int offset, int limit) {
        if (serverType != null && groups.containsKey(serverType)) {
            return page(serversOf(Collections.singleton(serverType)), offset, limit);
        }
        return getServers(offset, limit);
    }

    public synchronized ConsoleServer getServer(String id) throws ItemNotFoundException {
        return server(id);
    }

    public synchronized String saveServerGroup(ServerGroup group) throws ItemNotFoundException {
        if (group.getId() == null) {
            group.setId("group-" + (++nextId));
        } else if (!groups.containsKey(group.getId())) {
            throw new ItemNotFoundException("No server group " + group.getId());
        }
        groups.put(group.getId(), group);
        for (ConsoleServer server : servers.values()) {
            for (int i = 0; i < server.getGroups().size(); i++) {
                if (server.getGroups().get(i).getId().equals(group.getId())) {
                    server.getGroups().set(i, group);
                }
            }
        }
        return group.getId();
    }

    public synchronized boolean deleteServerGroup(String id) {
        ServerGroup group = groups.remove(id);
        for (ConsoleServer server : servers.values()) {
            server.getGroups().remove(group);
        }
        return group != null;
    }

    public synchronized List<ServerGroup> getServerGroups(boolean includeServerDetails) {
        List<ServerGroup> result = new ArrayList<ServerGroup>(groups.values());
        Collections.sort(result);
        return result;
    }

    public synchronized PagingLoadResult<ConsoleServer> getDiscoveredServers(int offset, int limit) {
        List<ConsoleServer> result = new ArrayList<ConsoleServer>();
        for (Map.Entry<String, String[]> entry : discovered.entrySet()) {
            ConsoleServer server = new ConsoleServer(entry.getKey(), entry.getValue()[0]);
            server.setHostIp(entry.getValue()[1]);
            server.setVersion(entry.getValue()[2]);
            server.setAgentVersion(entry.getValue()[3]);
            result.add(server);
        }
        return page(result, offset, limit);
    }

    /** Registers the server of a host (a discovered one leaves the discovered list) in the groups (none for null). */
    public synchronized String register(String name, String host, List<String> groupIds) throws ItemNotFoundException {
        List<ServerGroup> serverGroups = new ArrayList<ServerGroup>();
        for (String groupId : groupIds != null ? groupIds : Collections.<String>emptyList()) {
            if (!groups.containsKey(groupId)) {
                throw new ItemNotFoundException("No server group " + groupId);
            }
            serverGroups.add(groups.get(groupId));
        }
        String id = "server-" + (++nextId);
        for (Map.Entry<String, String[]> entry : new ArrayList<Map.Entry<String, String[]>>(discovered.entrySet())) {
            if (host.equals(entry.getValue()[1]) || host.equals(entry.getKey())) {
                discovered.remove(entry.getKey());
            }
        }
        ConsoleServer server = new ConsoleServer(id, name);
        server.setHostIp(host);
        server.setGroups(serverGroups);
        ServerHealth health = new ServerHealth();
        health.setLastStatus("ok");
        health.setLastSeenString(new Date().toString());
        health.setLastSeenPrettyString(ago(0));
        server.setHealth(health);
        server.setDeployments(new LinkedHashMap<String, String>());
        servers.put(id, server);
        pools.put(id, new ArrayList<MemoryPool>());
        return id;
    }

    /**
     * Registers discovered servers (the console sends each one's id with the name to register it by) in the groups
     * (none for null); the map holds what failed for each id.
     */
    public synchronized Map<String, Exception> register(Map<String, String> serversByName, List<String> groupIds) {
        Map<String, Exception> failures = new HashMap<String, Exception>();
        for (Map.Entry<String, String> entry : serversByName.entrySet()) {
            try {
                String[] found = discovered.get(entry.getKey());
                if (found == null) {
                    throw new ItemNotFoundException("No discovered server " + entry.getKey());
                }
                register(entry.getValue(), found[1], groupIds);
            } catch (ItemNotFoundException e) {
                failures.put(entry.getKey(), e);
            }
        }
        return failures;
    }

    public synchronized void saveServer(ConsoleServer server) throws RPCException {
        ConsoleServer saved = servers.get(server.getId());
        if (saved == null) {
            throw new RPCException("No server " + server.getId());
        }
        saved.setName(server.getName());
        saved.setGroups(server.getGroups());
    }

    public synchronized ServerGroupsAndPermissions getServerGroupsAndPermissions() {
        ServerGroupsAndPermissions result = new ServerGroupsAndPermissions();
        result.setServerGroups(getServerGroups(false));
        result.setPermissions(allPermissions());
        return result;
    }

    private static List<WPermission> allPermissions() {
        List<WPermission> all = new ArrayList<WPermission>();
        for (String permission : Permissions.ALL) {
            all.add(new WPermission(permission, permission));
        }
        return all;
    }

    public void setSecurityService(SecurityServiceImpl securityService) {
        this.securityService = securityService;
    }

    /**
     * A user group's grants, globally and on each server group; what was never saved (a group, or a server group
     * added since) has none.
     */
    public synchronized GroupConsolePermissions getPermissions(String groupId) throws ItemNotFoundException {
        WGroup group = securityService.getGroup(groupId);
        if (group == null) {
            throw new ItemNotFoundException("No group " + groupId);
        }
        GroupConsolePermissions result = permissions.get(groupId);
        if (result == null) {
            result = new GroupConsolePermissions();
            result.setGrants(emptyGrants());
        }
        result.setGroup(group);
        for (ServerGroup serverGroup : groups.values()) {
            if (!result.getServerGroupGrants().containsKey(serverGroup)) {
                result.getServerGroupGrants().put(serverGroup, emptyGrants());
            }
        }
        result.getServerGroupGrants().keySet().retainAll(groups.values());
        return result;
    }

    private static List<WPermissionGrant> emptyGrants() {
        List<WPermissionGrant> grants = new ArrayList<WPermissionGrant>();
        for (WPermission permission : allPermissions()) {
            WPermissionGrant grant = new WPermissionGrant();
            grant.setPermission(permission);
            grants.add(grant);
        }
        return grants;
    }

    /** Saves the grants and the group itself (a new group is added to the security service's groups). */
    public synchronized void savePermissions(GroupConsolePermissions groupPermissions) throws ItemNotFoundException {
        if (groupPermissions.getGroup() == null) {
            throw new ItemNotFoundException("No group");
        }
        if (groupPermissions.getGroup().getId() != null && securityService.getGroup(groupPermissions.getGroup().getId()) == null) {
            throw new ItemNotFoundException("No group " + groupPermissions.getGroup().getId());
        }
        permissions.put(securityService.saveGroup(groupPermissions.getGroup()), groupPermissions);
    }

    /** The servers and groups whose names start with the query (any case), groups first. */
    public synchronized List<ServerTypeDestination> suggestServers(String query, int limit) {
        String q = query == null ? "" : query.toLowerCase();
        List<ServerTypeDestination> result = new ArrayList<ServerTypeDestination>();
        for (ServerGroup group : getServerGroups(false)) {
            if (group.getName().toLowerCase().startsWith(q)) {
                ServerTypeDestination destination = new ServerTypeDestination(group.getId(), group.getName());
                destination.setGroup(true);
                result.add(destination);
            }
        }
        for (ConsoleServer server : servers.values()) {
            if (server.getName().toLowerCase().startsWith(q)) {
                result.add(new ServerTypeDestination(server.getId(), server.getName()));
            }
        }
        return limit >= 0 && result.size() > limit ? new ArrayList<ServerTypeDestination>(result.subList(0, limit)) : result;
    }

    public synchronized List<MemoryPool> getMemoryPools(String id) throws RPCException {
        if (!pools.containsKey(id)) {
            throw new RPCException("No server " + id);
        }
        return new ArrayList<MemoryPool>(pools.get(id));
    }

    /** The servers' JVMs are this JVM here: collect its garbage. */
    public void adviseGarbageCollection(String id) throws RPCException {
        checkServer(id);
        ManagementFactory.getMemoryMXBean().gc();
    }

    public void adviseFinalization(String id) throws RPCException {
        checkServer(id);
        Runtime.getRuntime().runFinalization();
    }

    private synchronized void checkServer(String id) throws RPCException {
        if (!servers.containsKey(id)) {
            throw new RPCException("No server " + id);
        }
    }

    public List<String> getJmxDomains(String id) throws RPCException {
        checkServer(id);
        List<String> domains = new ArrayList<String>();
        Collections.addAll(domains, mbeanServer().getDomains());
        Collections.sort(domains);
        return domains;
    }

    public Set<String> getMBeansForDomain(String id, String domain) throws RPCException {
        checkServer(id);
        Set<String> names = new TreeSet<String>();
        try {
            for (ObjectName name : mbeanServer().queryNames(new ObjectName(domain + ":*"), null)) {
                names.add(name.getCanonicalName());
            }
        } catch (Exception e) {
            throw new RPCException(e.getMessage());
        }
        return names;
    }

    /** The readable attributes of an MBean as text; one that cannot be read is left out. */
    public Map<String, String> getJmxAttributes(String id, String mbean) throws RPCException {
        checkServer(id);
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        try {
            ObjectName name = new ObjectName(mbean);
            for (MBeanAttributeInfo info : mbeanServer().getMBeanInfo(name).getAttributes()) {
                if (info.isReadable()) {
                    try {
                        attributes.put(info.getName(), String.valueOf(mbeanServer().getAttribute(name, info.getName())));
                    } catch (Exception unreadable) {
                        // left out
                    }
                }
            }
        } catch (Exception e) {
            throw new RPCException(e.getMessage());
        }
        return attributes;
    }

    private static MBeanServer mbeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    public synchronized AbstractServer getServerOverviewPortlet(String id) throws RPCException {
        ConsoleServer server = servers.get(id);
        if (server == null) {
            throw new RPCException("No server " + id);
        }
        return server;
    }

    /** A page of the servers of the given server or group ids (none: all) with their health. */
    public synchronized ServerHealthPortletInfo getServerHealthPortlet(List<String> serverIds, int offset, int limit) {
        ServerHealthPortletInfo info = new ServerHealthPortletInfo();
        PagingLoadResult<ConsoleServer> page = page(serversOf(serverIds), offset, limit);
        info.setServers(new BasePagingLoadResult<AbstractServer>(new ArrayList<AbstractServer>(page.getData()),
            page.getOffset(), page.getTotalLength()));
        info.setOffset(page.getOffset());
        info.setTotalLength(page.getTotalLength());
        return info;
    }

    /** A page of the deployments on the servers of the given server or group ids (none: all). */
    public synchronized PagingLoadResult<Deployment> getDeploymentPortlet(List<String> serverIds, int offset, int limit) {
        Set<String> ids = new TreeSet<String>();
        for (ConsoleServer server : serversOf(serverIds)) {
            ids.addAll(server.getDeployments().keySet());
        }
        List<Deployment> result = new ArrayList<Deployment>();
        for (String deploymentId : ids) {
            result.add(deployments.get(deploymentId));
        }
        return page(result, offset, limit);
    }

    public synchronized PagingLoadResult<Deployment> getServerDeploymentPortlet(String id, int offset, int limit)
        throws RPCException {
        if (!servers.containsKey(id)) {
            throw new RPCException("No server " + id);
        }
        return getDeploymentPortlet(Collections.singletonList(id), offset, limit);
    }
}
