/* Stand-in for the portal's OrganizationModel (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

import com.liferay.expando.kernel.model.ExpandoBridge;

public interface OrganizationModel {

	public long getCompanyId();

	public ExpandoBridge getExpandoBridge();

	public String getName();

	public long getOrganizationId();

	public long getParentOrganizationId();

	public String getTreePath();

}
