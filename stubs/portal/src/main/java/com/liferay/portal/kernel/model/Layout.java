/* Stand-in for the portal's Layout model (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

public interface Layout {

	public long getGroupId();

	public long getPlid();

}
