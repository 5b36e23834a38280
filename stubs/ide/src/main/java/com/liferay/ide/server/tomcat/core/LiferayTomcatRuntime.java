// Stand-in for the IDE's Tomcat portal runtime delegate: settings on the runtime, location checked against the subclass.
package com.liferay.ide.server.tomcat.core;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.model.RuntimeDelegate;
import org.osgi.framework.Version;

public abstract class LiferayTomcatRuntime extends RuntimeDelegate implements ILiferayTomcatRuntime {

	public static final String PLUGIN_ID = "com.liferay.ide.server.tomcat.core";

	public void setBundleZipLocation(IPath zipLocation) {
		setAttribute("bundle-zip-location", zipLocation == null ? null : zipLocation.toPortableString());
	}

	public void setJavadocURL(String url) {
		setAttribute("javadoc-url", url);
	}

	public void setSourceLocation(IPath location) {
		setAttribute("source-location", location == null ? null : location.toPortableString());
	}

	/**
	 * The portal's server info and version are the Implementation-Title and Implementation-Version of
	 * webapps/ROOT/WEB-INF/lib/portal-impl.jar under the Tomcat folder.
	 */
	@Override
	public IStatus validate() {
		IStatus status = super.validate();

		if (!status.isOK()) {
			return status;
		}

		File portalImpl = getRuntime().getLocation().append("webapps/ROOT/WEB-INF/lib/portal-impl.jar").toFile();

		if (!portalImpl.isFile()) {
			return error("No portal found: " + portalImpl + " does not exist.");
		}

		Attributes attributes;

		try (JarFile jar = new JarFile(portalImpl)) {
			Manifest manifest = jar.getManifest();

			attributes = manifest != null ? manifest.getMainAttributes() : new Attributes();
		}
		catch (IOException e) {
			return error("Cannot read " + portalImpl + ": " + e.getMessage());
		}

		String serverInfo = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);

		if (serverInfo == null || !serverInfo.startsWith(getExpectedServerInfo())) {
			return error("The portal is " + serverInfo + ", expected " + getExpectedServerInfo() + ".");
		}

		Version version = Version.parseVersion(attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION));

		if (version.compareTo(getLeastSupportedVersion()) < 0) {
			return error("Portal version " + version + " is older than " + getLeastSupportedVersion() + ".");
		}

		return Status.OK_STATUS;
	}

	protected abstract String getExpectedServerInfo();

	protected abstract Version getLeastSupportedVersion();

	private static IStatus error(String msg) {
		return new Status(IStatus.ERROR, PLUGIN_ID, msg);
	}
}
