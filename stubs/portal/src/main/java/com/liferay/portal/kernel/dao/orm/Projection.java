/* Stand-in for the portal's Projection (the portal host is not rebuilt). */
package com.liferay.portal.kernel.dao.orm;

public interface Projection {
}
