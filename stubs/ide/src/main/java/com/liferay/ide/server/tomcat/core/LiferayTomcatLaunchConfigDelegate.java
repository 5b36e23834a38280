// Stand-in for the IDE's Tomcat portal launch delegate: launching the server is the IDE's work and is not rebuilt.
package com.liferay.ide.server.tomcat.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;

public class LiferayTomcatLaunchConfigDelegate implements ILaunchConfigurationDelegate {

	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
		throws CoreException {

		throw new CoreException(new Status(IStatus.ERROR, "stubs.ide", "Only the IDE launches a Tomcat server."));
	}
}
