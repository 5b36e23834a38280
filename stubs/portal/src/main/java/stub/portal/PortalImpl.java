/* Stand-in for the portal's Portal service implementation (the portal host is not rebuilt). */
package stub.portal;

import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.ResourceBundleUtil;

import java.util.ResourceBundle;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import stub.portal.portlet.PortletObjects;

public class PortalImpl implements Portal {

	@Override
	public String getCurrentURL(PortletRequest portletRequest) {
		HttpServletRequest httpServletRequest = getHttpServletRequest(
			portletRequest);

		String queryString = httpServletRequest.getQueryString();

		if (queryString == null) {
			return httpServletRequest.getRequestURI();
		}

		return httpServletRequest.getRequestURI() + "?" + queryString;
	}

	@Override
	public HttpServletRequest getHttpServletRequest(
		PortletRequest portletRequest) {

		return PortletObjects.httpServletRequest(portletRequest);
	}

	@Override
	public HttpServletResponse getHttpServletResponse(
		PortletResponse portletResponse) {

		return PortletObjects.httpServletResponse(portletResponse);
	}

	@Override
	public String getPortletTitle(
		String portletId, ResourceBundle resourceBundle) {

		return ResourceBundleUtil.getString(
			resourceBundle, "javax.portlet.title." + portletId);
	}

}
