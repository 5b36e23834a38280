// Stand-in for the IDE's Tomcat helper: a portal bundle folder chosen by the user is turned into its Tomcat folder.
package com.liferay.ide.server.tomcat.core.util;

import java.io.File;

import org.eclipse.core.runtime.IPath;

public class LiferayTomcatUtil {

	/**
	 * Returns the bundle's tomcat* subfolder, or null when the folder holds none.
	 */
	public static IPath modifyLocationForBundle(IPath location) {
		File[] children = location.toFile().listFiles();

		if (children != null) {
			for (File child : children) {
				if (child.isDirectory() && child.getName().startsWith("tomcat")) {
					return location.append(child.getName());
				}
			}
		}

		return null;
	}
}
