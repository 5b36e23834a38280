/* Stand-in for the portal's PermissionChecker (the portal host is not rebuilt). */
package com.liferay.portal.kernel.security.permission;

public interface PermissionChecker {

	public long getUserId();

	public boolean hasPermission(
		long groupId, String name, long primKey, String actionId);

	public boolean hasPermission(
		long groupId, String name, String primKey, String actionId);

	public boolean isCompanyAdmin();

	public boolean isOmniadmin();

}
