/*
 * Loads the license Spring context over a temporary data folder and checks how the trial behaves.
 * A new repository begins an evaluation, an expired trial stays expired after a restart, and a
 * rejected key leaves the trial in place and stores nothing. A restart is done by closing the
 * context and loading it again on the same folder, which is found through the console.data system
 * property.
 */
package org.mule.galaxy.ee.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Calendar;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.galaxy.ee.web.rpc.LicenseInfo;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springmodules.jcr.JcrCallback;
import org.springmodules.jcr.JcrTemplate;

class LicenseManagerImplTest {

    @TempDir
    Path data;

    private ClassPathXmlApplicationContext context;

    /**
     * Any earlier context is closed first, so the next load reopens the same repository; the
     * property must be set before the context loads.
     */
    private LicenseManager start() {
        if (context != null) {
            context.close();
        }
        System.setProperty("console.data", data.toString());
        context = new ClassPathXmlApplicationContext("org/mule/galaxy/ee/license/license-context.xml");
        return (LicenseManager) context.getBean("licenseManager");
    }

    @AfterEach
    void stop() {
        // Clears console.data so that later tests do not inherit this folder.
        context.close();
        System.clearProperty("console.data");
    }

    @Test
    void newRepositoryStartsTheTrial() {
        LicenseManager manager = start();

        assertTrue(manager.isLicenseVerified());
        assertTrue(manager.isEvaluationLicense());
        // On the day the trial begins, the days left are expected to be 29, both here and in the
        // LicenseInfo below.
        assertEquals(29, manager.getDaysLeftInTrial());

        LicenseInfo info = ((EnterpriseServiceImpl) context.getBean("enterpriseService")).getLicenseInfo();
        assertTrue(info.isActivated());
        assertTrue(info.isTrial());
        assertEquals(29, info.getDaysLeft());
    }

    @Test
    void expiredTrialIsNotActivatedAndARestartDoesNotRenewIt() {
        start();
        JcrTemplate jcr = (JcrTemplate) context.getBean("jcrTemplate");
        jcr.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Calendar past = Calendar.getInstance();
                // Setting the stored expiry to yesterday and then restarting checks that startup
                // reads the saved date instead of starting a new trial.
                past.add(Calendar.DAY_OF_YEAR, -1);
                Node license = session.getRootNode().getNode("license");
                license.setProperty(LicenseManagerImpl.FREE_TRIAL_EXPIRATION, past);
                session.save();
                return null;
            }
        });

        LicenseManager manager = start();

        assertFalse(manager.isLicenseVerified());
        assertTrue(manager.isEvaluationLicense());
        // An expired trial still counts as an evaluation license, but it reports zero days left
        // and is not verified.
        assertEquals(0, manager.getDaysLeftInTrial());
        assertFalse(((EnterpriseServiceImpl) context.getBean("enterpriseService")).getLicenseInfo().isActivated());
    }

    @Test
    void refusedKeyIsNotKeptAndTheTrialStays() throws Exception {
        LicenseManager manager = start();
        InputStream key = new ByteArrayInputStream("not a license".getBytes("UTF-8"));

        // The text is not a valid license, so install must throw LicenseException.
        assertThrows(LicenseException.class, () -> manager.install(key));

        // The restart shows that the refusal stored nothing, and the trial is still verified.
        LicenseManager restarted = start();
        assertTrue(restarted.isLicenseVerified());
        assertTrue(restarted.isEvaluationLicense());
        JcrTemplate jcr = (JcrTemplate) context.getBean("jcrTemplate");
        assertFalse((Boolean) jcr.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws RepositoryException {
                // The license node has no LICENSE_DATA property, so the rejected key was never
                // saved.
                return session.getRootNode().getNode("license").hasProperty(LicenseManagerImpl.LICENSE_DATA);
            }
        }));
    }
}
