/* Stand-in for the portal's PortalBeanLocatorUtil (the portal host is not rebuilt): finds the beans the host registered. */
package com.liferay.portal.kernel.bean;

public class PortalBeanLocatorUtil {

	public static Object locate(String name) {
		return _beanLocator.locate(name);
	}

	public static void setBeanLocator(BeanLocator beanLocator) {
		_beanLocator = beanLocator;
	}

	private static BeanLocator _beanLocator;

}
