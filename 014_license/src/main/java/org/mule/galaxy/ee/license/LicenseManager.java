/*
 * Installs, checks and removes the console's license; install reads the key from a stream and may
 * reject it.
 */
package org.mule.galaxy.ee.license;

import java.io.IOException;
import java.io.InputStream;

public interface LicenseManager {

    void install(InputStream is) throws IOException, LicenseException;

    boolean isLicenseVerified();

    boolean isEvaluationLicense();

    int getDaysLeftInTrial();

    void uninstall() throws Exception;
}
