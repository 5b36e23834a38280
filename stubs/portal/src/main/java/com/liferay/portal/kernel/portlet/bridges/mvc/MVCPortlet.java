/* Stand-in for the portal's MVCPortlet (the portal host is not rebuilt): views the JSP its view-template init parameter names. */
package com.liferay.portal.kernel.portlet.bridges.mvc;

import java.io.IOException;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class MVCPortlet extends GenericPortlet {

	@Override
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse)
		throws IOException, PortletException {

		getPortletContext().getRequestDispatcher(
			getInitParameter("view-template")
		).include(
			renderRequest, renderResponse
		);
	}

}
