/*
 * Base runtime for EE Tomcat installs: it expects the Enterprise Edition server-info string and
 * accepts versions from 6.0.11; subclasses raise that floor.
 */
package com.liferay.studio.server.tomcat.core;

import com.liferay.ide.server.tomcat.core.LiferayTomcatRuntime;

import org.osgi.framework.Version;

public class LiferayEETomcatRuntime extends LiferayTomcatRuntime {

    public static final String RUNTIME_TYPE_PREFIX = "com.liferay.studio";

	protected String getExpectedServerInfo() {
		return "Liferay Portal Enterprise Edition";
	}

	protected Version getLeastSupportedVersion() {
		return new Version(6, 0, 11);
	}
}
