/*
 * A checked exception for license failures that always wraps a cause, with or without a message.
 */
package org.mule.galaxy.ee.license;

public class LicenseException extends Exception {

    public LicenseException(Throwable cause) {
        super(cause);
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
