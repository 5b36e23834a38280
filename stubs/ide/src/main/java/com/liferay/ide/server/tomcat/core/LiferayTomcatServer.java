// Stand-in for the IDE's Tomcat portal server delegate.
package com.liferay.ide.server.tomcat.core;

import org.eclipse.wst.server.core.model.ServerDelegate;

public class LiferayTomcatServer extends ServerDelegate {
}
