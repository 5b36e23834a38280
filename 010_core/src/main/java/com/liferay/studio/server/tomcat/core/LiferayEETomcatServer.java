/*
 * EE Tomcat server type that adds nothing to the inherited Liferay Tomcat server.
 */
package com.liferay.studio.server.tomcat.core;

import com.liferay.ide.server.tomcat.core.LiferayTomcatServer;

public class LiferayEETomcatServer extends LiferayTomcatServer {
}
