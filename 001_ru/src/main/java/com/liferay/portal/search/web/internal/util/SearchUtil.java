package com.liferay.portal.search.web.internal.util;

import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class SearchUtil {

	/**
	 * The URL that shows one search result: a render URL of the results portlet naming the entry, with the page to go
	 * back to.
	 */
	public static String getSearchResultViewURL(
		RenderRequest renderRequest, RenderResponse renderResponse,
		String className, long classPK, boolean viewInContext,
		String currentURL) {

		PortletURL viewContentURL = renderResponse.createRenderURL();

		viewContentURL.setParameter("mvcPath", "/view_content.jsp");
		viewContentURL.setParameter("className", className);
		viewContentURL.setParameter("classPK", String.valueOf(classPK));
		viewContentURL.setParameter("redirect", currentURL);
		viewContentURL.setParameter(
			"viewInContext", String.valueOf(viewInContext));

		return viewContentURL.toString();
	}

}
