/* Stand-in for the portal's BeanLocator (the portal host is not rebuilt): what the host hands PortalBeanLocatorUtil. */
package com.liferay.portal.kernel.bean;

public interface BeanLocator {

	public Object locate(String name);

}
