/* Stand-in for the portal's Portal service (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.util.ResourceBundle;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Portal {

	public String getCurrentURL(PortletRequest portletRequest);

	public HttpServletRequest getHttpServletRequest(PortletRequest portletRequest);

	public HttpServletResponse getHttpServletResponse(
		PortletResponse portletResponse);

	public String getPortletTitle(String portletId, ResourceBundle resourceBundle);

}
