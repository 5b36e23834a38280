// Stand-in for the licence library's helper (outside code): holds whether licence properties are saved.
package com.mulesource.licm.impl;

public class TrueLicenseHelper {

    private boolean saveProperties = true;

    public boolean isSaveProperties() {
        return saveProperties;
    }

    public void setSaveProperties(boolean saveProperties) {
        this.saveProperties = saveProperties;
    }
}
