/* Stand-in for the portal's WebKeys (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

public interface WebKeys {

	public static final String PORTLET_DISPLAY_CONTEXT =
		"PORTLET_DISPLAY_CONTEXT";

	public static final String THEME_DISPLAY = "LIFERAY_SHARED_THEME_DISPLAY";

}
