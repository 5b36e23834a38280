/* Stand-in for the portal's PortletDataContext (the portal host is not rebuilt). */
package com.liferay.portal.kernel.lar;

public interface PortletDataContext {
}
