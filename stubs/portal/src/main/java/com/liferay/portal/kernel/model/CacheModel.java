/* Stand-in for the portal's CacheModel (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

public interface CacheModel<T> {
}
