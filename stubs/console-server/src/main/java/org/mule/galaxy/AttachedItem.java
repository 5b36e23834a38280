// Stand-in for the managing server's attached (remote) registry item (outside code).
package org.mule.galaxy;

import java.util.Map;

public interface AttachedItem extends Item {

    Map<String, String> getConfiguration();
}
