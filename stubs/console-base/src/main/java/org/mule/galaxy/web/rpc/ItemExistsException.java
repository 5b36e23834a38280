// Stand-in for the base framework's RPC exception of that name (outside code).
package org.mule.galaxy.web.rpc;

public class ItemExistsException extends Exception {

    public ItemExistsException() {
    }

    public ItemExistsException(String message) {
        super(message);
    }
}
