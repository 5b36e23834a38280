/*
 * Permission checks for this module's resource, registered as an OSGi resource permission checker.
 * The check overloads throw when hasPermission is false. hasPermission passes admins and the
 * checker's own user before asking the base class contains within the group.
 */
package com.liferay.portal.security.sso.iam.service.permission;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.security.auth.PrincipalException;
import com.liferay.portal.kernel.security.permission.BaseResourcePermissionChecker;
import com.liferay.portal.kernel.security.permission.PermissionChecker;
import com.liferay.portal.kernel.security.permission.ResourcePermissionChecker;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, property = {
		"resource.name=com.liferay.portal.security.sso.iam" }, service = ResourcePermissionChecker.class)
public class TokenAccessPermissionChecker extends BaseResourcePermissionChecker {

	public static void check(PermissionChecker permissionChecker, User user, long groupId, String actionId)
			throws PortalException {

		check(permissionChecker, user.getUserId(), groupId, actionId);
	}

	public static void check(PermissionChecker permissionChecker, long userId, long groupId, String actionId)
			throws PortalException {

		if (!hasPermission(permissionChecker, userId, groupId, actionId)) {
			// The exception names the checked userId and the single action, not the checking user.
			throw new PrincipalException.MustHavePermission(userId, new String[] { actionId });
		}
	}

	public static boolean hasPermission(PermissionChecker permissionChecker, long groupId, String actionId) {
		// The owner ID -1 makes the owner shortcut match only a checker whose user ID is also -1.
		return hasPermission(permissionChecker, -1L, groupId, actionId);
	}

	// Admins and the user owning the resource are always allowed
	public static boolean hasPermission(PermissionChecker permissionChecker, long userId, long groupId,
			String actionId) {

		if (permissionChecker.isCompanyAdmin() || permissionChecker.isOmniadmin()) {
			return true;
		} else if (permissionChecker.getUserId() == userId) {
			return true;
		}

		return contains(permissionChecker, RESOURCE_NAME, groupId, actionId);
	}

	@Override
	public final Boolean checkResource(PermissionChecker permissionChecker, long classPK, String actionId) {
		// The resource's classPK is used as the group ID.
		return hasPermission(permissionChecker, classPK, actionId);
	}

	// Must stay equal to the resource.name property in the component annotation.
	public static final String RESOURCE_NAME = "com.liferay.portal.security.sso.iam";

}
