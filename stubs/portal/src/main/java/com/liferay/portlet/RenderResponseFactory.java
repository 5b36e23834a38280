/* Stand-in for the portal's RenderResponseFactory (the portal host is not rebuilt). */
package com.liferay.portlet;

import com.liferay.portal.kernel.portlet.LiferayRenderRequest;
import com.liferay.portal.kernel.portlet.LiferayRenderResponse;

import javax.servlet.http.HttpServletResponse;

import stub.portal.portlet.PortletObjects;

public class RenderResponseFactory {

	public static LiferayRenderResponse create(
		HttpServletResponse httpServletResponse,
		LiferayRenderRequest liferayRenderRequest) {

		return PortletObjects.response(
			LiferayRenderResponse.class, liferayRenderRequest,
			httpServletResponse);
	}

}
