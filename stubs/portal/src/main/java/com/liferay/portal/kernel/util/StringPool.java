/* Stand-in for the portal's StringPool (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

public class StringPool {

	public static final String COLON = ":";

	public static final String PERIOD = ".";

}
