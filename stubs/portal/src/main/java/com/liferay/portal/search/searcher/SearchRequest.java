/* Stand-in for the portal's SearchRequest (the portal host is not rebuilt). */
package com.liferay.portal.search.searcher;

import com.liferay.portal.kernel.search.SearchContext;

public class SearchRequest {

	public SearchRequest(SearchContext searchContext) {
		_searchContext = searchContext;
	}

	public SearchContext getSearchContext() {
		return _searchContext;
	}

	private final SearchContext _searchContext;

}
