// Stand-in for the managing server's registry item (outside code).
package org.mule.galaxy;

public interface Item {

    String getId();

    String getName();

    void setName(String name);

    Item getParent();

    String getPath();
}
