/* Stand-in for the portal's PrincipalException (the portal host is not rebuilt). */
package com.liferay.portal.kernel.security.auth;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.security.permission.PermissionChecker;

import java.util.Arrays;

public class PrincipalException extends PortalException {

	public PrincipalException(String msg) {
		super(msg);
	}

	public static class MustHavePermission extends PrincipalException {

		public MustHavePermission(long userId, String... actionIds) {
			super(
				"User " + userId + " must have " + Arrays.toString(actionIds) +
					" permission");
		}

		public MustHavePermission(
			PermissionChecker permissionChecker, String resourceName,
			String resourceId, String... actionIds) {

			super(
				"User " + permissionChecker.getUserId() + " must have " +
					Arrays.toString(actionIds) + " permission for " +
						resourceName + " " + resourceId);
		}

	}

}
