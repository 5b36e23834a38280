/* Stand-in for the portal's ReleaseInfo (the portal host is not rebuilt): the build number is the setting portal.build.number. */
package com.liferay.portal.kernel.util;

public class ReleaseInfo {

	public static int getBuildNumber() {
		return Integer.getInteger("portal.build.number", 6120);
	}

}
