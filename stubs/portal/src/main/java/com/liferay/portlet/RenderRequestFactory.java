/* Stand-in for the portal's RenderRequestFactory (the portal host is not rebuilt). */
package com.liferay.portlet;

import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.portlet.LiferayRenderRequest;

import javax.portlet.PortletContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.WindowState;

import javax.servlet.http.HttpServletRequest;

import stub.portal.portlet.PortletObjects;

public class RenderRequestFactory {

	// The render request shares the servlet request's attributes and parameters.
	public static LiferayRenderRequest create(
		HttpServletRequest httpServletRequest, Portlet portlet,
		Object invokerPortlet, PortletContext portletContext,
		WindowState windowState, PortletMode portletMode,
		PortletPreferences portletPreferences) {

		return PortletObjects.request(
			LiferayRenderRequest.class, httpServletRequest, null,
			portlet.getPortletId(), portletContext, windowState, portletMode,
			portletPreferences);
	}

}
