/* Stand-in for the portal's PortletConstants (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

public class PortletConstants {

	public static final String INSTANCE_SEPARATOR = "_INSTANCE_";

	public static final String LAYOUT_SEPARATOR = "_LAYOUT_";

}
