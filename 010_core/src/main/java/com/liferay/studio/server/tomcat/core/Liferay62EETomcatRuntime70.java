/*
 * Tomcat runtime type with its own type id that raises the lowest accepted portal version to
 * 6.2.10.
 */
package com.liferay.studio.server.tomcat.core;

import org.osgi.framework.Version;

public class Liferay62EETomcatRuntime70 extends LiferayEETomcatRuntime {
    public static final String RUNTIME_TYPE_ID = "com.liferay.studio.server.62.ee.tomcat.runtime.70";
    @Override
    protected Version getLeastSupportedVersion() {
        return new Version(6,2,10);
    }

}
