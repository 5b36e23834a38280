/* Stand-in for the portal's User model (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

public interface User {

	public long getUserId();

}
