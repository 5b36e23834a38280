/* Stand-in for the portal's PortletServlet keys (the portal host is not rebuilt). */
package com.liferay.portal.kernel.servlet;

public class PortletServlet {

	public static final String PORTLET_SERVLET_REQUEST =
		"PORTLET_SERVLET_REQUEST";

	public static final String PORTLET_SERVLET_RESPONSE =
		"PORTLET_SERVLET_RESPONSE";

}
