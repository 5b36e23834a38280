/* Stand-in for the portal's PortalUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import javax.portlet.PortletRequest;

import javax.servlet.http.HttpServletRequest;

import stub.portal.PortalImpl;

public class PortalUtil {

	public static HttpServletRequest getHttpServletRequest(
		PortletRequest portletRequest) {

		return _portal.getHttpServletRequest(portletRequest);
	}

	public static Portal getPortal() {
		return _portal;
	}

	private static final Portal _portal = new PortalImpl();

}
