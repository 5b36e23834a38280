// Stand-in for the managing server's registry exception of that name (outside code).
package org.mule.galaxy;

public class RegistryException extends Exception {

    public RegistryException(String message) {
        super(message);
    }
}
