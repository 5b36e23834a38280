/*
 * Bundle activator for the EE Tomcat plug-in. It keeps the running instance in a static field for
 * getDefault, builds error statuses under its plug-in id, and logs through its own log. It also
 * lists the configured runtimes whose type id starts with the EE prefix. On both start and stop it
 * removes the validate files that the runtime validator writes into the state location.
 */
package com.liferay.studio.server.tomcat.core;

import com.liferay.ide.core.util.CoreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.ServerCore;
import org.osgi.framework.BundleContext;

public class LiferayEETomcatCore extends Plugin {

    public static final String PLUGIN_ID = "com.liferay.studio.server.tomcat.core";

	public static IStatus createErrorStatus(Exception e) {
		return new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e);
	}

	public static IStatus createErrorStatus(String msg) {
		return new Status(IStatus.ERROR, PLUGIN_ID, msg);
	}

	public static IStatus createErrorStatus(String msg, Exception e) {
		return new Status(IStatus.ERROR, PLUGIN_ID, msg, e);
	}

	/**
	 * Returns null until start completes and from the start of stop, so logError may only be
	 * called while the plug-in is active.
	 */
	public static LiferayEETomcatCore getDefault() {
		return _plugin;
	}

	public static IRuntime[] getLiferayEETomcatRuntimes() {
		List<IRuntime> tomcatRuntimes = new ArrayList<IRuntime>();

		IRuntime[] runtimes = ServerCore.getRuntimes();

		if (!CoreUtil.isNullOrEmpty(runtimes)) {
			for (IRuntime runtime : runtimes) {
				// This is a prefix match on com.liferay.studio, so the 6.0, 6.2 and 70-suffixed
				// runtime types all qualify.
				if (runtime.getRuntimeType().getId().startsWith(LiferayEETomcatRuntime.RUNTIME_TYPE_PREFIX)) {
					tomcatRuntimes.add(runtime);
				}
			}
		}

		// Returns an empty array, not null, when no runtime matches.
		return tomcatRuntimes.toArray(new IRuntime[0]);
	}

	public static void logError(String msg) {
		getDefault().getLog().log(createErrorStatus(msg));
	}

	public static void logError(String msg, Exception e) {
		getDefault().getLog().log(createErrorStatus(msg, e));
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		super.start(bundleContext);

		// Cleanup runs before _plugin is set, so it relies on this instance's state location
		// rather than on getDefault.
		cleanupFiles();
		_plugin = this;
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		// Cleared first, so getDefault returns null while the bundle shuts down.
		_plugin = null;

		cleanupFiles();
		super.stop(bundleContext);
	}

	private static LiferayEETomcatCore _plugin;

	/**
	 * Deletes validate.txt, validateError.txt and validate.properties from the state location; any
	 * file that cannot be deleted now is marked for deletion when the JVM exits.
	 */
	private void cleanupFiles() {
		File validateFile = this.getStateLocation().append("validate.txt").toFile();
		File validateErrorFile = this.getStateLocation().append("validateError.txt").toFile();
		File validatePropertiesFile = this.getStateLocation().append("validate.properties").toFile();

		if (validateFile.exists()) {
			if (!validateFile.delete()) {
				validateFile.deleteOnExit();
			}
		}

		if (validateErrorFile.exists()) {
			if (!validateErrorFile.delete()) {
				validateErrorFile.deleteOnExit();
			}
		}

		if (validatePropertiesFile.exists()) {
			if (!validatePropertiesFile.delete()) {
				validatePropertiesFile.deleteOnExit();
			}
		}
	}
}
