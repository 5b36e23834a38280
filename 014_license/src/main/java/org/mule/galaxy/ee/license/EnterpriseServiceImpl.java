/*
 * Exposes remote-workspace records and license status to the web RPC layer. Reads fetch
 * `AttachedItem`s from the `Registry` and convert each to a `RemoteWorkspace` bean through
 * `toWeb`, which copies the url, username and password from the item's configuration map.
 * `saveRemoteWorkspace` creates a new attached item when the bean has no id; otherwise
 * `saveExisting` updates the stored item in place and re-saves it under its parent. Checked
 * registry failures are rethrown as `RPCException`. Both `Registry` and `LicenseManager` come in
 * through setters and must be set before any call.
 */
package org.mule.galaxy.ee.license;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mule.galaxy.AttachedItem;
import org.mule.galaxy.DuplicateItemException;
import org.mule.galaxy.Item;
import org.mule.galaxy.NotFoundException;
import org.mule.galaxy.Registry;
import org.mule.galaxy.RegistryException;
import org.mule.galaxy.atom.client.AtomWorkspaceManagerFactory;
import org.mule.galaxy.ee.web.rpc.EnterpriseService;
import org.mule.galaxy.ee.web.rpc.LicenseInfo;
import org.mule.galaxy.ee.web.rpc.RemoteWorkspace;
import org.mule.galaxy.security.AccessException;
import org.mule.galaxy.web.client.RPCException;

public class EnterpriseServiceImpl implements EnterpriseService {
    
    /**
     * Only registry failures and unexpected runtime errors are logged; not-found and access errors
     * go back to the caller as messages only.
     */
    private final Log log = LogFactory.getLog(getClass());
    
    private LicenseManager licenseManager;
    private Registry registry;

    /**
     * Makes three separate calls to the manager, in this order: verified, evaluation, days left.
     */
    public LicenseInfo getLicenseInfo() {
        return new LicenseInfo(licenseManager.isLicenseVerified(), 
                licenseManager.isEvaluationLicense(), 
                licenseManager.getDaysLeftInTrial());
    }

    public void setLicenseManager(LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    public RemoteWorkspace getRemoteWorkspace(String id) throws RPCException {
        try {
            // The cast assumes the id names an attached item.
            return toWeb((AttachedItem) registry.getItemById(id));
        } catch (NotFoundException e) {
            throw new RPCException(e.getMessage());
        } catch (RegistryException e) {
            log.error(e);
            throw new RPCException(e.getMessage());
        } catch (AccessException e) {
            throw new RPCException(e.getMessage());
        }
        
    }
    
    /**
     * Builds a new list with one bean per attached item, in the order the registry returns them.
     */
    public Collection<RemoteWorkspace> getRemoteWorkspaces() {
        Collection<AttachedItem> workspaces = registry.getAttachedItems();
        List<RemoteWorkspace> remote = new ArrayList<RemoteWorkspace>();
        for (AttachedItem w : workspaces) {
            remote.add(toWeb(w));
        }
        return remote;
    }

    private RemoteWorkspace toWeb(AttachedItem w) {
        RemoteWorkspace r = new RemoteWorkspace();
        r.setId(w.getId());
        r.setName(w.getName());
        Item parent = w.getParent();
        // Top-level items have no parent and are reported as "/". The save methods read "/" back
        // as the top level.
        if (parent != null) {
            r.setParentPath(w.getParent().getPath());
        } else {
            r.setParentPath("/");
        }
        Map<String, String> config = w.getConfiguration();
        // With no configuration, url, username and password stay unset on the bean.
        if (config != null) {
            r.setUrl(config.get("url"));
            r.setUsername(config.get("username"));
            r.setPassword(config.get("password"));
        }
        return r;
    }
    
    public void saveRemoteWorkspace(RemoteWorkspace workspace) throws RPCException {
        try {
            // A non-null id means the workspace already exists. A bean returned from an earlier
            // create carries its id, so saving it again updates it.
            if (workspace.getId() != null) {
                saveExisting(workspace);
            } else {
                Item parent = null;
                try {
                    final String parentPath = workspace.getParentPath();
                    // Null, "" and "/" all mean the top level. In that case the parent stays null
                    // for `attachItem`.
                    if (parentPath != null && !"/".equals(parentPath) && !"".equals(parentPath)) {
                        parent = registry.getItemByPath(parentPath);
                    }
                } catch (NotFoundException e) {
                    throw new RPCException("Could not find parent workspace with name: " + workspace.getParentPath());
                }
                
                // Builds a fresh map that always has the three keys. A null field from the bean is
                // stored as a null value.
                Map<String, String> config = new HashMap<String, String>();
                config.put("url", workspace.getUrl());
                config.put("username", workspace.getUsername());
                config.put("password", workspace.getPassword());
                
                // Registers the item under the Atom workspace manager factory's id, so that
                // factory handles it.
                AttachedItem attached = registry.attachItem(parent, workspace.getName(), 
                        AtomWorkspaceManagerFactory.ID, 
                        config);
                
                // Writes the new id back onto the caller's bean.
                workspace.setId(attached.getId());
            }
        } catch (RegistryException e) {
            log.error(e);
            throw new RPCException(e.getMessage());
        } catch (AccessException e) {
            e.printStackTrace();
            throw new RPCException("You do not have permission to attach a remote workspace to that parent.");
        } catch (RuntimeException e) {
            log.error(e);
            throw new RPCException(e.getMessage());
        } catch (NotFoundException e) {
            throw new RPCException(e.getMessage());
        } catch (DuplicateItemException e) {
            throw new RPCException("There is already a workspace with that name in that parent workspace.");
        }
    }

    private void saveExisting(RemoteWorkspace workspace) throws NotFoundException, RegistryException, 
                                                                AccessException, DuplicateItemException, RPCException {
        // Edits the item's own configuration map in place and relies on `registry.save` to persist
        // it. A null map throws here.
        AttachedItem w = (AttachedItem) registry.getItemById(workspace.getId());
        
        Map<String, String> config = w.getConfiguration();
        config.put("url", workspace.getUrl());
        config.put("username", workspace.getUsername());
        config.put("password", workspace.getPassword());
        
        w.setName(workspace.getName());
        
        try {
            String parentId = null;
            String path = workspace.getParentPath();
            // Uses the same top-level rule as creation, but passes the id "root" to `save` instead
            // of a null parent.
            if (path != null && !"".equals(path) && !"/".equals(path)) {
                Item parent = registry.getItemByPath(workspace.getParentPath());
                parentId = parent.getId();
            } else {
                parentId = "root";
            }
            
            registry.save(w, parentId);
        } catch (NotFoundException e) {
            throw new RPCException("Could not find parent workspace '" + workspace.getParentPath() + "'.");
        }
    }

    public void setRegistry(Registry registry) {
        this.registry = registry;
    }


}
