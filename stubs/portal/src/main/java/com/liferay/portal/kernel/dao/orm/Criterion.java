/* Stand-in for the portal's Criterion (the portal host is not rebuilt). */
package com.liferay.portal.kernel.dao.orm;

public interface Criterion {
}
