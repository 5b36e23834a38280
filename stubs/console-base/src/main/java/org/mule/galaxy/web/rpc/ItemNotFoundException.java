// Stand-in for the base framework's RPC exception of that name (outside code).
package org.mule.galaxy.web.rpc;

public class ItemNotFoundException extends Exception {

    public ItemNotFoundException() {
    }

    public ItemNotFoundException(String message) {
        super(message);
    }
}
