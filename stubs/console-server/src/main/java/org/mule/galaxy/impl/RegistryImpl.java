// Stand-in for the managing server's registry (outside code): its workspaces in memory, found by id or path; the
// remote workspaces attached to it; deleted and their paths suggested through its RPC service.
package org.mule.galaxy.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.AttachedItem;
import org.mule.galaxy.DuplicateItemException;
import org.mule.galaxy.Item;
import org.mule.galaxy.NotFoundException;
import org.mule.galaxy.Registry;
import org.mule.galaxy.repository.rpc.RegistryService;
import org.mule.galaxy.web.client.RPCException;

public class RegistryImpl implements Registry, RegistryService {

    /** The parent id that stands for the registry's root. */
    static final String ROOT = "root";

    private final Map<String, Workspace> items = new LinkedHashMap<String, Workspace>();
    private int nextId;

    /** A workspace attached to a remote one; its parent is another workspace, or none at the root. */
    class Workspace implements AttachedItem {
        private final String id;
        private String name;
        private String parentId;
        private final Map<String, String> configuration;

        Workspace(String id, String name, String parentId, Map<String, String> configuration) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.configuration = new HashMap<String, String>(configuration);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Item getParent() {
            return parentId == null ? null : items.get(parentId);
        }

        public String getPath() {
            Item parent = getParent();
            return (parent == null ? "" : parent.getPath()) + "/" + name;
        }

        public Map<String, String> getConfiguration() {
            return configuration;
        }
    }

    /** A copy: changes count once saved. */
    public synchronized Item getItemById(String id) throws NotFoundException {
        Workspace item = items.get(id);
        if (item == null) {
            throw new NotFoundException("No item " + id);
        }
        return new Workspace(id, item.name, item.parentId, item.configuration);
    }

    public synchronized Item getItemByPath(String path) throws NotFoundException {
        String wanted = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (Workspace item : items.values()) {
            if (item.getPath().equals(wanted.startsWith("/") ? wanted : "/" + wanted)) {
                return getItemById(item.id);
            }
        }
        throw new NotFoundException("No item at " + path);
    }

    public synchronized Collection<AttachedItem> getAttachedItems() {
        return new ArrayList<AttachedItem>(items.values());
    }

    public synchronized AttachedItem attachItem(Item parent, String name, String factoryId,
        Map<String, String> configuration) throws DuplicateItemException {
        Workspace item = new Workspace("workspace-" + (++nextId), name, parent == null ? null : parent.getId(),
            configuration);
        checkUnique(item);
        items.put(item.id, item);
        return item;
    }

    public synchronized void save(Item item, String parentId) throws NotFoundException, DuplicateItemException {
        Workspace saved = (Workspace) getItemById(item.getId());
        if (!ROOT.equals(parentId)) {
            getItemById(parentId);
        }
        saved.name = item.getName();
        saved.parentId = ROOT.equals(parentId) ? null : parentId;
        saved.configuration.putAll(((AttachedItem) item).getConfiguration());
        checkUnique(saved);
        items.put(saved.id, saved);
    }

    private void checkUnique(Workspace item) throws DuplicateItemException {
        for (Workspace other : items.values()) {
            if (!other.id.equals(item.id) && other.getPath().equals(item.getPath())) {
                throw new DuplicateItemException("There is already an item at " + item.getPath());
            }
        }
    }

    /** Deletes the item and the items under it. */
    public synchronized void delete(String itemId) throws RPCException {
        if (items.remove(itemId) == null) {
            throw new RPCException("No item " + itemId);
        }
        for (Workspace child : new ArrayList<Workspace>(items.values())) {
            if (itemId.equals(child.parentId) && items.containsKey(child.id)) {
                delete(child.id);
            }
        }
    }

    public synchronized List<String> suggestItemPaths(String text, int limit) {
        List<String> paths = new ArrayList<String>();
        for (Workspace item : items.values()) {
            if (item.getPath().startsWith(text) && (limit < 0 || paths.size() < limit)) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }
}
