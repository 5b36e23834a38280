// Stand-in for the IDE's Tomcat portal launch configuration tabs: the server tab of the subclass's server type.
package com.liferay.ide.server.tomcat.ui;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.wst.server.ui.ServerLaunchConfigurationTab;

public abstract class LiferayTomcatLaunchConfigTabGroup extends AbstractLaunchConfigurationTabGroup {

	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		setTabs(new ILaunchConfigurationTab[] {new ServerLaunchConfigurationTab(new String[] {getServerTypeId()})});
	}

	protected abstract String getServerTypeId();
}
