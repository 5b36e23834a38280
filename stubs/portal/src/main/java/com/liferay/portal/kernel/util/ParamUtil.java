/* Stand-in for the portal's ParamUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import javax.portlet.PortletRequest;

public class ParamUtil {

	public static long getLong(PortletRequest portletRequest, String param) {
		try {
			return Long.parseLong(getString(portletRequest, param, "0").trim());
		}
		catch (NumberFormatException numberFormatException) {
			return 0;
		}
	}

	public static String getString(
		PortletRequest portletRequest, String param, String defaultValue) {

		String value = portletRequest.getParameter(param);

		return (value == null) ? defaultValue : value;
	}

}
