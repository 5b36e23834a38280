/* Stand-in for the portal's PortalClassLoaderUtil (the portal host is not rebuilt): the loader of the portal's classes. */
package com.liferay.portal.kernel.util;

public class PortalClassLoaderUtil {

	public static ClassLoader getClassLoader() {
		return PortalClassLoaderUtil.class.getClassLoader();
	}

}
