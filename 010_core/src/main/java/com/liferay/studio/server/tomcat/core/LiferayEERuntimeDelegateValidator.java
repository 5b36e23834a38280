/*
 * Checks, inside a Liferay Studio product, that at least one runtime of a subclass-chosen type is
 * configured, and fails otherwise. Subclasses supply the runtime type id and the version named in
 * the error. validateRuntimeDelegate walks all server runtimes and returns OK at the first
 * matching runtime whose portal directory holds portal-impl.jar. On the way it writes a
 * liferay.home properties file into the plug-in state location. Outside a Studio product every
 * delegate passes.
 */
package com.liferay.studio.server.tomcat.core;

import com.liferay.ide.core.ILiferayProject;
import com.liferay.ide.core.LiferayCore;
import com.liferay.ide.server.core.AbstractRuntimeDelegateValidator;
import com.liferay.ide.server.core.LiferayServerCore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

@SuppressWarnings({ "rawtypes", "restriction" })
public abstract class LiferayEERuntimeDelegateValidator extends
        AbstractRuntimeDelegateValidator {

    // Runtime type id that counts as the required install; it is compared with equals, so it must
    // match exactly.
    protected abstract String getValidRuntimeTypeId();

    // Version text put into the {0} slot of the error message; for example, 6.0 yields
    // "...Enterprise Edition version 6.0 is also configured."
    protected abstract String getValidVersion();

    @SuppressWarnings("deprecation")
    public IStatus validateRuntimeDelegate(RuntimeDelegate parent) {
        IProduct product = Platform.getProduct();

        // The check applies only when the running product id contains com.liferay.studio; a null
        // product or any other id takes the else branch and passes.
        if ((product != null) && product.getId().contains("com.liferay.studio")) {

            IRuntime[] runtimes = ServerCore.getRuntimes();

            if ((runtimes != null) && (runtimes.length > 0)) {
                for (IRuntime runtime : runtimes) {
                    // The first runtime with this exact type id decides the result, unless it
                    // lacks portal-impl.jar, in which case the loop moves on to the next runtime.
                    if (runtime.getRuntimeType().getId().equals(getValidRuntimeTypeId())) {
                        File tempfile = null;
                        File tempErrorfile = null;
                        File tempProperties = null;

                        try {

                            // Any failure from here on is swallowed by the catch below, and the
                            // runtime still counts as valid.
                            ILiferayProject liferayProject = LiferayCore.create(runtime);

                            IPath portalImplPath =
                                liferayProject.getAppServerPortalDir().append("WEB-INF/lib/portal-impl.jar");

                            File portalImplFile = portalImplPath.toFile();

                            if (portalImplFile.exists()) {
                                IPath libDir = runtime.getLocation().append("lib");
                                IPath extDir = runtime.getLocation().append("lib/ext");

                                URL[] urls = new URL[3];

                                urls[0] =
                                    FileLocator.toFileURL(LiferayEETomcatCore.getDefault().getBundle().getEntry(
                                        "portal-support/portal-support.jar"));

                                File servletFile = runtime.getLocation().append("lib/servlet-api.jar").toFile();

                                urls[1] = servletFile.toURI().toURL();

                                File jspFile = runtime.getLocation().append("lib/jsp-api.jar").toFile();

                                urls[2] = jspFile.toURI().toURL();

                                tempfile = LiferayEETomcatCore.getDefault().getStateLocation().append("validate.txt").toFile();
                                tempErrorfile = LiferayEETomcatCore.getDefault().getStateLocation().append("validateError.txt").toFile();
                                tempProperties = LiferayEETomcatCore.getDefault().getStateLocation().append("validate.properties").toFile();

                                Properties props = new Properties();
                                // liferay.home is the parent of the runtime folder, so a runtime
                                // at /opt/liferay/tomcat stores /opt/liferay.
                                props.put("liferay.home",
                                    runtime.getLocation().removeLastSegments(1).toOSString());

                                try (FileOutputStream out = new FileOutputStream(tempProperties)) {
                                    props.store(out, "");
                                }
                            }
                            else {
                                // runtimes without a portal implementation jar are skipped
                                continue;
                            }
                        }
                        catch (Exception ex) {
                            // validation problems are not reported as errors
                        }
                        finally {
                            // This cleanup also runs on the continue path, before the loop
                            // advances to the next runtime.
                            if (tempfile != null) {
                                tempfile.delete();
                            }

                            if (tempErrorfile != null) {
                                tempErrorfile.delete();
                            }
                        }

                        // Reached after the try ends normally or through the catch, but never
                        // after continue.
                        return Status.OK_STATUS;
                    }
                }
            }

            // Reached when there are no runtimes, none has the wanted type, or every matching one
            // lacks portal-impl.jar.
            String msg =
                MessageFormat.format(
                    "Liferay Portal Community Edition is only available if a valid installation of Liferay Portal Enterprise Edition version {0} is also configured.",
                    getValidVersion());

            return LiferayServerCore.createErrorStatus(msg);
        }
        else {
            return Status.OK_STATUS;
        }
    }
}
