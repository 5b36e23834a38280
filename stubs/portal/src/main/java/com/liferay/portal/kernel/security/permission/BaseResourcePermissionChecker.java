/* Stand-in for the portal's BaseResourcePermissionChecker (the portal host is not rebuilt). */
package com.liferay.portal.kernel.security.permission;

public abstract class BaseResourcePermissionChecker
	implements ResourcePermissionChecker {

	/**
	 * Whether the user may do the action on the named resource of the group.
	 */
	public static boolean contains(
		PermissionChecker permissionChecker, String name, long groupId,
		String actionId) {

		return permissionChecker.hasPermission(
			groupId, name, groupId, actionId);
	}

}
