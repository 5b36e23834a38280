/* Stand-in for the portal's Organization model (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

public interface Organization extends OrganizationModel {
}
