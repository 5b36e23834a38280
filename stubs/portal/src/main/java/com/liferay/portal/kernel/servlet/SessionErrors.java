/* Stand-in for the portal's SessionErrors (the portal host is not rebuilt): error keys kept in the portlet session. */
package com.liferay.portal.kernel.servlet;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

public class SessionErrors {

	public static void add(PortletRequest portletRequest, Class<?> clazz) {
		PortletSession portletSession = portletRequest.getPortletSession();

		@SuppressWarnings("unchecked")
		Set<String> keys = (Set<String>)portletSession.getAttribute(_KEY);

		if (keys == null) {
			keys = new LinkedHashSet<>();

			portletSession.setAttribute(_KEY, keys);
		}

		keys.add(clazz.getName());
	}

	@SuppressWarnings("unchecked")
	public static boolean contains(PortletRequest portletRequest, Class<?> clazz) {
		Set<String> keys = (Set<String>)portletRequest.getPortletSession(
		).getAttribute(
			_KEY
		);

		return (keys != null) && keys.contains(clazz.getName());
	}

	private static final String _KEY = SessionErrors.class.getName();

}
