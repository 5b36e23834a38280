/* Stand-in for the portal's PortletPreferencesLocalService (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;

import java.util.List;

public interface PortletPreferencesLocalService {

	public DynamicQuery dynamicQuery();

	public <T> List<T> dynamicQuery(DynamicQuery dynamicQuery);

}
