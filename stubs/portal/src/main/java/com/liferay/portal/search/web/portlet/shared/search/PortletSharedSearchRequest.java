/* Stand-in for the portal's PortletSharedSearchRequest (the portal host is not rebuilt). */
package com.liferay.portal.search.web.portlet.shared.search;

import javax.portlet.RenderRequest;

public interface PortletSharedSearchRequest {

	public PortletSharedSearchResponse search(RenderRequest renderRequest);

}
