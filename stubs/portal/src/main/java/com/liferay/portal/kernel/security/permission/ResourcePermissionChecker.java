/* Stand-in for the portal's ResourcePermissionChecker (the portal host is not rebuilt). */
package com.liferay.portal.kernel.security.permission;

public interface ResourcePermissionChecker {

	public Boolean checkResource(
		PermissionChecker permissionChecker, long classPK, String actionId);

}
