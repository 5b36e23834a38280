/*
 * Keeps the enterprise license state in a JCR node named "license" under the repository root.
 * `initialize` collects every `FeatureRequirement` bean, creates the license manager, and then
 * either installs the license bytes stored in the "data" property or, if there are none, records a
 * 30-day free-trial expiration. `install` stores new license bytes, installs and validates them,
 * and clears the trial on success. The status queries each open their own JCR session. Whenever a
 * trial expiration is recorded, it decides the status ahead of any installed key. `initialize`
 * needs both the `JcrTemplate` and the `ApplicationContext` set first.
 */
package org.mule.galaxy.ee.license;

import com.mulesource.licm.EnterpriseLicenseKey;
import com.mulesource.licm.LicenseKeyException;
import com.mulesource.licm.LicenseManagementFactory;
import com.mulesource.licm.feature.Feature;
import com.mulesource.licm.feature.FeatureValidator;
import com.mulesource.licm.impl.DefaultLicenseManager;

import de.schlichtherle.license.LicenseContentException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mule.galaxy.impl.jcr.JcrUtil;
import org.mule.galaxy.util.IOUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springmodules.jcr.JcrCallback;
import org.springmodules.jcr.JcrTemplate;

public class LicenseManagerImpl implements LicenseManager, ApplicationContextAware {

    private final Log log = LogFactory.getLog(getClass());

    /**
     * Used as the name passed to `validate`, while `GALAXY_LICENSE_TYPE` is the type passed to
     * `createLicenseKey`.
     */
    private static final String GALAXY_LICENSE_NAME = "galaxy";

    protected static final String LICENSE_DATA = "data";

    protected static final String FREE_TRIAL_EXPIRATION = "freeTrialExpiration";

    /**
     * Null until `initialize` runs, so `install`, `testLicense` and `uninstall` depend on it
     * having run.
     */
    private com.mulesource.licm.LicenseManager manager;

    private JcrTemplate jcrTemplate;

    private String GALAXY_LICENSE_TYPE = "galaxy";

    private ApplicationContext applicationContext;

    /**
     * Each requirement's feature name is checked against any non-evaluation key in `testLicense`.
     */
    private Collection<FeatureRequirement> featureRequirements;

    public void initialize() throws Exception {
        featureRequirements = applicationContext.getBeansOfType(FeatureRequirement.class).values();

        manager = LicenseManagementFactory.getInstance().createLicenseManager("mule-ee");

        ((DefaultLicenseManager)manager).getTrueLicenseHelper().setSaveProperties(false);

        // install the stored license, or start a free trial if none is stored
        JcrUtil.doInTransaction(jcrTemplate.getSessionFactory(), new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Node licenseNode = JcrUtil.getOrCreate(session.getRootNode(), "license");
                try {
                    Property property = licenseNode.getProperty(LICENSE_DATA);

                    // If installing the stored license fails, the error is only logged and no
                    // trial is started.
                    doInstall(property.getStream());
                } catch (PathNotFoundException e) {
                    // Only a missing "data" property starts a trial.
                    generateFreeTrialPeriodLicense(session, licenseNode);
                } catch (LicenseException e) {
                    log.error("Could not install license.", e);
                }
                return null;
            }
        });
    }

    /**
     * Returns early when an expiration already exists, so restarts never push the trial end
     * further out.
     */
    protected void generateFreeTrialPeriodLicense(Session session, Node licenseNode) throws RepositoryException {
        try {
            licenseNode.getProperty(FREE_TRIAL_EXPIRATION);
            return;
        } catch (PathNotFoundException e) {
            // do nothing
        }

        Calendar expiration = Calendar.getInstance();
        expiration.setTime(new Date());
        // Adds 30 calendar days to the current moment. For example, a first start on the 1st at
        // 10:00 expires on the 31st at 10:00.
        expiration.add(Calendar.DAY_OF_YEAR, 30);
        licenseNode.setProperty(FREE_TRIAL_EXPIRATION, expiration);
        session.save();
    }

    public void install(final InputStream is) throws IOException, LicenseException {
        // The callback returns license failures as values, because `doInJcr` may only throw
        // `IOException` or `RepositoryException`. The check at the end rethrows them.
        Object e = jcrTemplate.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Node licenseNode = JcrUtil.getOrCreate(session.getRootNode(), "license");
                // `session.save` below is reached only if both install and validation succeed.
                licenseNode.setProperty(LICENSE_DATA, is);

                try {
                    // Installs from the value read back off the node rather than from the caller's
                    // stream.
                    doInstall(licenseNode.getProperty(LICENSE_DATA).getStream());
                } catch (LicenseException e) {
                   return e;
                }

                try {
                    testLicense();
                } catch (Exception e) {
                    return new LicenseException("License is invalid.", e);
                }

                // They have successfully installed a license, so uninstall the
                // free trial
                licenseNode.setProperty(FREE_TRIAL_EXPIRATION, (Calendar) null);
                session.save();
                return null;
            }
        });

        if (e instanceof LicenseException) {
            throw (LicenseException) e;
        }
    }

    /**
     * The key API takes a file path, so the bytes are first copied to a temporary file. The output
     * stream is closed in `finally` even if the copy fails.
     */
    private void doInstall(InputStream is) throws LicenseException, IOException {
        File keyFile;
        FileOutputStream output = null;
        try {
            keyFile = File.createTempFile("galaxy-license", "lic");
            output = new FileOutputStream(keyFile);
            IOUtils.copyAndCloseInput(is, output);
        } finally {
            if (output != null) {
                output.close();
            }
        }

        try {
            EnterpriseLicenseKey key = LicenseManagementFactory.getInstance()
                                                               .createLicenseKey(GALAXY_LICENSE_TYPE);
            key.setLicenseKeyFile(keyFile.getAbsolutePath());
            this.manager.install(key);
        } catch (LicenseKeyException e) {
            throw new LicenseException(e);
        }
    }

    /**
     * When a trial expiration is recorded, the result is whether now is not after it, and the key
     * is not consulted. Only when no trial exists is the installed key validated, and any
     * exception then yields false.
     */
    public boolean isLicenseVerified() {

        Boolean trial = (Boolean) jcrTemplate.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Node licenseNode = getLicenseNode(session);
                Calendar expiration = JcrUtil.getCalendarOrNull(licenseNode, FREE_TRIAL_EXPIRATION);
                if (expiration == null) { return null; }
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                // At exactly the expiration instant the trial still counts as valid.
                if (now.after(expiration)) {
                    return false;
                } else {
                    return true;
                }
            }
        });

        if (trial != null) { return trial; }

        try {
            return testLicense();
        } catch (Exception e) {
            log.info("Error validating license.", e);
            return false;
        }
    }

    /**
     * Evaluation keys skip the feature checks. Other keys return true once every requirement's
     * validator has run without throwing.
     */
    private boolean testLicense() throws LicenseKeyException, LicenseContentException {
        EnterpriseLicenseKey key = this.manager.validate(GALAXY_LICENSE_NAME);
        if (key.isEvaluation()) { return true; }

        for (FeatureRequirement req : featureRequirements) {
            Feature f = new Feature(req.getFeatureName(), req.getFeatureName());
            FeatureValidator validator = new FeatureValidator(f);
            validator.validate(key);
        }

        return true;
    }

    /**
     * Returns -1 when no trial is recorded.
     */
    public int getDaysLeftInTrial() {
        return (Integer) jcrTemplate.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Node licenseNode = getLicenseNode(session);
                Calendar expiration = JcrUtil.getCalendarOrNull(licenseNode, FREE_TRIAL_EXPIRATION);

                if (expiration == null) { return -1; }

                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                long millisLeft = expiration.getTimeInMillis() - now.getTimeInMillis();
                // Integer division by 86,400,000 ms truncates, so 36 hours left gives 1. An
                // expired trial gives a negative value, which is clamped to 0 below.
                int value = (int) (millisLeft / (24 * 60 * 60 * 1000));

                if (value < 0) {
                    value = 0;
                }

                return value;
            }
        });
    }

    /**
     * Evaluation here means a trial expiration is recorded, independent of the key's own
     * `isEvaluation` flag.
     */
    public boolean isEvaluationLicense() {
        Boolean trial = (Boolean) jcrTemplate.execute(new JcrCallback() {
            public Object doInJcr(Session session) throws IOException, RepositoryException {
                Node licenseNode = getLicenseNode(session);
                Calendar expiration = JcrUtil.getCalendarOrNull(licenseNode, FREE_TRIAL_EXPIRATION);

                if (expiration == null) { return false; }

                return true;
            }
        });
        return trial;
    }

    /**
     * Creates the node when absent, so the status queries work before any license exists.
     */
    protected Node getLicenseNode(Session session) throws RepositoryException {
        return JcrUtil.getOrCreate(session.getRootNode(), "license");
    }

    /**
     * Removes the key from the manager only. The stored JCR data and the trial date are left as
     * they are.
     */
    public void uninstall() throws Exception {
        manager.unInstall();
    }

    public void setJcrTemplate(JcrTemplate jcrTemplate) {
        this.jcrTemplate = jcrTemplate;
    }

    /**
     * Only stored here. It is read once in `initialize`.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
