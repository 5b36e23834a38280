package com.liferay.studio.server.tomcat.core;

import org.osgi.framework.Version;

/**
 * EE Tomcat runtime type whose id the 70 validator matches; it accepts portal versions from
 * 6.1.10.
 */
public class LiferayEETomcatRuntime70 extends LiferayEETomcatRuntime {

    public static final String RUNTIME_TYPE_ID = "com.liferay.studio.eclipse.server.ee.tomcat.runtime.70";

    protected Version getLeastSupportedVersion() {
        return new Version(6, 1, 10);
    }
}
