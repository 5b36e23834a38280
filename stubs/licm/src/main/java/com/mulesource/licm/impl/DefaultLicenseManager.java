// Stand-in for the licence library's manager (outside code): refuses every key, installs and validates none.
package com.mulesource.licm.impl;

import com.mulesource.licm.EnterpriseLicenseKey;
import com.mulesource.licm.LicenseKeyException;
import com.mulesource.licm.LicenseManager;

/**
 * Every method throws LicenseKeyException, whereas the library's manager installs and validates
 * real keys.
 */
public class DefaultLicenseManager implements LicenseManager {

    private final TrueLicenseHelper trueLicenseHelper = new TrueLicenseHelper();

    public TrueLicenseHelper getTrueLicenseHelper() {
        return trueLicenseHelper;
    }

    public void install(EnterpriseLicenseKey key) throws LicenseKeyException {
        throw new LicenseKeyException("The license key is not valid.");
    }

    public EnterpriseLicenseKey validate(String type) throws LicenseKeyException {
        throw new LicenseKeyException("No valid " + type + " license is installed.");
    }

    public void unInstall() throws LicenseKeyException {
        throw new LicenseKeyException("No license is installed.");
    }
}
