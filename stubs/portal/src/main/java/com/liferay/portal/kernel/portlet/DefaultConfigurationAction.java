/* Stand-in for the portal's DefaultConfigurationAction (the portal host is not rebuilt): shows the JSP getJspPath names
   and saves the preferences its form posts as preferences--name--. */
package com.liferay.portal.kernel.portlet;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;
import javax.portlet.PortletPreferences;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultConfigurationAction implements ConfigurationAction {

	public String getJspPath(HttpServletRequest httpServletRequest) {
		return "/configuration.jsp";
	}

	@Override
	public void include(
			PortletConfig portletConfig, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse)
		throws Exception {

		httpServletRequest.getServletContext().getRequestDispatcher(
			getJspPath(httpServletRequest)
		).include(
			httpServletRequest, httpServletResponse
		);
	}

	@Override
	public void processAction(
			PortletConfig portletConfig, ActionRequest actionRequest,
			ActionResponse actionResponse)
		throws Exception {

		PortletPreferences portletPreferences = actionRequest.getPreferences();

		for (Map.Entry<String, String[]> entry :
				actionRequest.getParameterMap().entrySet()) {

			Matcher matcher = _PREFERENCE_PATTERN.matcher(entry.getKey());

			if (matcher.matches()) {
				portletPreferences.setValues(matcher.group(1), entry.getValue());
			}
		}

		portletPreferences.store();
	}

	private static final Pattern _PREFERENCE_PATTERN = Pattern.compile(
		"preferences--(.+)--");

}
