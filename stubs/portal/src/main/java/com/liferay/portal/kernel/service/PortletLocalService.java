/* Stand-in for the portal's PortletLocalService (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

import com.liferay.portal.kernel.model.Portlet;

public interface PortletLocalService {

	public Portlet fetchPortletById(long companyId, String portletId);

}
