// Stand-in for the base framework's RPC failure (outside code): a checked exception carried back to the client.
package org.mule.galaxy.web.client;

public class RPCException extends Exception {

    public RPCException() {
    }

    public RPCException(String message) {
        super(message);
    }
}
