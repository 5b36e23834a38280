// Stand-in for the managing server's registry API (outside code): the members the console's server side calls.
package org.mule.galaxy;

import java.util.Collection;
import java.util.Map;

import org.mule.galaxy.security.AccessException;

public interface Registry {

    Item getItemById(String id) throws NotFoundException, RegistryException, AccessException;

    Item getItemByPath(String path) throws NotFoundException, RegistryException, AccessException;

    Collection<AttachedItem> getAttachedItems();

    AttachedItem attachItem(Item parent, String name, String factoryId, Map<String, String> configuration)
        throws RegistryException, AccessException, NotFoundException, DuplicateItemException;

    void save(Item item, String parentId)
        throws RegistryException, AccessException, NotFoundException, DuplicateItemException;
}
