/*
 * Runs a small search of its own for the search bar hints, built from a fresh SearchContext rather
 * than the page's shared search, so its results depend only on the request's keywords, the company
 * and the given entry classes.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.hints.request;

import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.search.searcher.SearchRequestBuilder;
import com.liferay.portal.search.searcher.Searcher;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;

import javax.portlet.RenderRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(service = PortletSharedSearchHintsRequest.class)
public class PortletSharedSearchHintsRequest {

	/**
	 * Searches the request's keywords (parameter "q") in the given entry classes only, at most maxHintsCount hits.
	 */
	public PortletSharedSearchResponse search(
		RenderRequest renderRequest, String[] entryClassNames,
		int maxHintsCount) {

		ThemeDisplay themeDisplay = (ThemeDisplay)renderRequest.getAttribute(
			WebKeys.THEME_DISPLAY);

		SearchContext searchContext = new SearchContext();

		// Scopes the hits to the company taken from the request's ThemeDisplay.
		searchContext.setCompanyId(themeDisplay.getCompanyId());
		searchContext.setEntryClassNames(entryClassNames);
		searchContext.setEnd(maxHintsCount);
		// Without a q parameter the keywords are empty.
		searchContext.setKeywords(ParamUtil.getString(renderRequest, "q", ""));

		return _searcher.search(
			new SearchRequestBuilder(
				searchContext
			).build());
	}

	@Reference
	private Searcher _searcher;

}
