// Stand-in for the managing server's registry exception of that name (outside code).
package org.mule.galaxy;

public class DuplicateItemException extends Exception {

    public DuplicateItemException(String message) {
        super(message);
    }
}
