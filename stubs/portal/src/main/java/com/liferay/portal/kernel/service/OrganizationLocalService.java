/* Stand-in for the portal's OrganizationLocalService (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.model.Organization;

import java.util.List;

public interface OrganizationLocalService {

	public DynamicQuery dynamicQuery();

	public <T> List<T> dynamicQuery(DynamicQuery dynamicQuery);

	public List<Organization> getOrganizations(long companyId, long parentOrganizationId);

	public List<Organization> getOrganizations(long[] organizationIds)
		throws PortalException;

}
