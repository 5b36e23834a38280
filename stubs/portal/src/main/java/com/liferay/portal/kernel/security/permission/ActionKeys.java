/* Stand-in for the portal's ActionKeys (the portal host is not rebuilt). */
package com.liferay.portal.kernel.security.permission;

public class ActionKeys {

	public static final String VIEW = "VIEW";

}
