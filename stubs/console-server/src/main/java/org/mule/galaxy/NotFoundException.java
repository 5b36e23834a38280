// Stand-in for the managing server's registry exception of that name (outside code).
package org.mule.galaxy;

public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
