/* Stand-in for the portal's Portlet model (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

public interface Portlet {

	public String getPortletId();

	public String getPortletName();

}
