/* Stand-in for the portal's ContentTypes (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

public class ContentTypes {

	public static final String APPLICATION_JSON = "application/json";

}
