/* Stand-in for the portal's LayoutLocalService (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

import com.liferay.portal.kernel.model.Layout;

public interface LayoutLocalService {

	public Layout fetchLayout(long plid);

}
