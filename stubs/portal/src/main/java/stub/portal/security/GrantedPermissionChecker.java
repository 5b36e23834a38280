/* Stand-in for the portal's permission checker (the portal host is not rebuilt): a user with a set of granted
   permissions, each "name#primKey#actionId". */
package stub.portal.security;

import com.liferay.portal.kernel.security.permission.PermissionChecker;

import java.util.Set;

public class GrantedPermissionChecker implements PermissionChecker {

	public GrantedPermissionChecker(long userId, Set<String> permissions) {
		_userId = userId;
		_permissions = permissions;
	}

	@Override
	public long getUserId() {
		return _userId;
	}

	@Override
	public boolean hasPermission(
		long groupId, String name, long primKey, String actionId) {

		return hasPermission(groupId, name, String.valueOf(primKey), actionId);
	}

	@Override
	public boolean hasPermission(
		long groupId, String name, String primKey, String actionId) {

		return _permissions.contains(name + "#" + primKey + "#" + actionId);
	}

	@Override
	public boolean isCompanyAdmin() {
		return false;
	}

	@Override
	public boolean isOmniadmin() {
		return false;
	}

	private final Set<String> _permissions;
	private final long _userId;

}
