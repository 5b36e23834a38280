// Stand-in for the licence library's key (outside code): a key file of a licence type.
package com.mulesource.licm;

public class EnterpriseLicenseKey {

    private final String type;
    private String licenseKeyFile;

    public EnterpriseLicenseKey(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getLicenseKeyFile() {
        return licenseKeyFile;
    }

    public void setLicenseKeyFile(String licenseKeyFile) {
        this.licenseKeyFile = licenseKeyFile;
    }

    public boolean isEvaluation() {
        return false;
    }
}
