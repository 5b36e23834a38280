// Stand-in for the licence library's manager interface (outside code).
package com.mulesource.licm;

public interface LicenseManager {

    void install(EnterpriseLicenseKey key) throws LicenseKeyException;

    EnterpriseLicenseKey validate(String type) throws LicenseKeyException;

    void unInstall() throws LicenseKeyException;
}
