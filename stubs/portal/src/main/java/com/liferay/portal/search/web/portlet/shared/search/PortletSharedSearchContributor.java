/* Stand-in for the portal's PortletSharedSearchContributor (the portal host is not rebuilt). */
package com.liferay.portal.search.web.portlet.shared.search;

public interface PortletSharedSearchContributor {

	public void contribute(
		PortletSharedSearchSettings portletSharedSearchSettings);

}
