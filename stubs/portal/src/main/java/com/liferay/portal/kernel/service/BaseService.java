/* Stand-in for the portal's BaseService (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

public interface BaseService {
}
