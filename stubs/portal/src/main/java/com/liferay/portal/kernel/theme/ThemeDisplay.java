/* Stand-in for the portal's ThemeDisplay (the portal host is not rebuilt). */
package com.liferay.portal.kernel.theme;

import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.security.permission.PermissionChecker;

import java.io.Serializable;
import java.util.Locale;

public class ThemeDisplay implements Serializable {

	public long getCompanyId() {
		return _companyId;
	}

	public Layout getLayout() {
		return _layout;
	}

	public Locale getLocale() {
		return _locale;
	}

	public PermissionChecker getPermissionChecker() {
		return _permissionChecker;
	}

	public long getPlid() {
		return _plid;
	}

	public long getScopeGroupId() {
		return _scopeGroupId;
	}

	public void setCompanyId(long companyId) {
		_companyId = companyId;
	}

	public void setLayout(Layout layout) {
		_layout = layout;
	}

	public void setLocale(Locale locale) {
		_locale = locale;
	}

	public void setPermissionChecker(PermissionChecker permissionChecker) {
		_permissionChecker = permissionChecker;
	}

	public void setPlid(long plid) {
		_plid = plid;
	}

	public void setScopeGroupId(long scopeGroupId) {
		_scopeGroupId = scopeGroupId;
	}

	private long _companyId;
	private transient Layout _layout;
	private Locale _locale = Locale.getDefault();
	private transient PermissionChecker _permissionChecker;
	private long _plid;
	private long _scopeGroupId;

}
