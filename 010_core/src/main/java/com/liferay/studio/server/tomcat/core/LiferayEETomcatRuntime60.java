package com.liferay.studio.server.tomcat.core;

import org.osgi.framework.Version;

/**
 * 6.0 EE Tomcat runtime type whose id the 60 validator matches; its 6.0.11 floor equals the base.
 */
public class LiferayEETomcatRuntime60 extends LiferayEETomcatRuntime {

    public static final String RUNTIME_TYPE_ID = "com.liferay.studio.eclipse.server.ee.tomcat.runtime.60";

    protected Version getLeastSupportedVersion() {
        return new Version(6, 0, 11);
    }
}
