// Stand-in for the licence library's refusal (outside code).
package com.mulesource.licm;

public class LicenseKeyException extends Exception {

    public LicenseKeyException(String message) {
        super(message);
    }
}
