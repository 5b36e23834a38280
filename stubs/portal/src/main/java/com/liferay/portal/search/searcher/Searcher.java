/* Stand-in for the portal's Searcher (the portal host is not rebuilt). */
package com.liferay.portal.search.searcher;

public interface Searcher {

	public SearchResponse search(SearchRequest searchRequest);

}
