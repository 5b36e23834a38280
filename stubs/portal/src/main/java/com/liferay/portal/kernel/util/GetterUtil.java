/* Stand-in for the portal's GetterUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

public class GetterUtil {

	public static Object getObject(Object value, Object defaultValue) {
		return (value == null) ? defaultValue : value;
	}

}
