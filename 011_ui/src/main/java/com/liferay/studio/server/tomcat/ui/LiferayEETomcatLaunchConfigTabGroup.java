/*
 * Gives the inherited Tomcat launch configuration tab group a different server type id.
 */
package com.liferay.studio.server.tomcat.ui;

import com.liferay.ide.server.tomcat.ui.LiferayTomcatLaunchConfigTabGroup;

@SuppressWarnings("restriction")
public class LiferayEETomcatLaunchConfigTabGroup extends LiferayTomcatLaunchConfigTabGroup {

	/**
	 * Only this lookup is overridden; the rest is inherited.
	 */
	protected String getServerTypeId() {
		return "com.liferay.studio.eclipse.server.ee.tomcat";
	}

}
