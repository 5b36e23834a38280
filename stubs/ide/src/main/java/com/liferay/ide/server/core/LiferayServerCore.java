// Stand-in for the IDE's server core plug-in: its status helper.
package com.liferay.ide.server.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class LiferayServerCore {

	public static final String PLUGIN_ID = "com.liferay.ide.server.core";

	public static IStatus createErrorStatus(String msg) {
		return new Status(IStatus.ERROR, PLUGIN_ID, msg);
	}
}
