// Stand-in for the IDE's core: adapts a server runtime to the project view of its portal (Tomcat's webapps/ROOT).
package com.liferay.ide.core;

import org.eclipse.wst.server.core.IRuntime;

public class LiferayCore {

	public static ILiferayProject create(Object adaptable) {
		if (adaptable instanceof IRuntime) {
			final IRuntime runtime = (IRuntime)adaptable;

			return () -> runtime.getLocation().append("webapps/ROOT");
		}

		return null;
	}
}
