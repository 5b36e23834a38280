/* Stand-in for the portal's ServiceContext (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

public class ServiceContext {

	public long getUserId() {
		return _userId;
	}

	public void setUserId(long userId) {
		_userId = userId;
	}

	private long _userId;

}
