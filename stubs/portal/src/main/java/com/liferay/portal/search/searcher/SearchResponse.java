/* Stand-in for the portal's SearchResponse (the portal host is not rebuilt); it also answers as the shared search's response. */
package com.liferay.portal.search.searcher;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;

import java.util.List;

/**
 * The portal's SearchResponse is an interface and does not implement PortletSharedSearchResponse;
 * this stub is a class that holds fixed values.
 */
public class SearchResponse implements PortletSharedSearchResponse {

	public SearchResponse(
		SearchContext searchContext, List<Document> documents, int totalHits,
		List<String> completionSuggestions) {

		_searchContext = searchContext;
		_documents = documents;
		_totalHits = totalHits;
		_completionSuggestions = completionSuggestions;
	}

	@Override
	public List<String> getCompletionSuggestions() {
		return _completionSuggestions;
	}

	@Override
	public List<Document> getDocuments() {
		return _documents;
	}

	@Override
	public Facet getFacet(String name) {
		return _searchContext.getFacets().get(name);
	}

	public SearchContext getSearchContext() {
		return _searchContext;
	}

	@Override
	public int getTotalHits() {
		return _totalHits;
	}

	private final List<String> _completionSuggestions;
	private final List<Document> _documents;
	private final SearchContext _searchContext;
	private final int _totalHits;

}
