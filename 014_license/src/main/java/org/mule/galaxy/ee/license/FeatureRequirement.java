package org.mule.galaxy.ee.license;

/**
 * A licensed feature the installed license must carry; every bean of this type in the context is checked.
 */
public interface FeatureRequirement {

    String getFeatureName();
}
