// Stand-in for the managing server's access refusal (outside code).
package org.mule.galaxy.security;

public class AccessException extends Exception {

    public AccessException(String message) {
        super(message);
    }
}
