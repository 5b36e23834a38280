// Stand-in for the licence library's factory (outside code): hands out the refusing licence manager.
package com.mulesource.licm;

import com.mulesource.licm.impl.DefaultLicenseManager;

public class LicenseManagementFactory {

    private static final LicenseManagementFactory INSTANCE = new LicenseManagementFactory();

    public static LicenseManagementFactory getInstance() {
        return INSTANCE;
    }

    public LicenseManager createLicenseManager(String product) {
        return new DefaultLicenseManager();
    }

    public EnterpriseLicenseKey createLicenseKey(String type) {
        return new EnterpriseLicenseKey(type);
    }
}
