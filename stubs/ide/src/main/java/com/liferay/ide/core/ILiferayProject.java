// Stand-in for the IDE's project view of a runtime: where the portal web application lies in the app server.
package com.liferay.ide.core;

import org.eclipse.core.runtime.IPath;

public interface ILiferayProject {

	IPath getAppServerPortalDir();
}
