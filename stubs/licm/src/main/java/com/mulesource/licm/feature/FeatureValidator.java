// Stand-in for the licence library's feature check (outside code): no key carries a feature.
package com.mulesource.licm.feature;

import com.mulesource.licm.EnterpriseLicenseKey;

import de.schlichtherle.license.LicenseContentException;

public class FeatureValidator {

    private final Feature feature;

    public FeatureValidator(Feature feature) {
        this.feature = feature;
    }

    public void validate(EnterpriseLicenseKey key) throws LicenseContentException {
        throw new LicenseContentException("The license does not include the feature " + feature.getName() + ".");
    }
}
