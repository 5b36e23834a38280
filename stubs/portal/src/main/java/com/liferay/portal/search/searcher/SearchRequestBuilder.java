/* Stand-in for the portal's SearchRequestBuilder (the portal host is not rebuilt). */
package com.liferay.portal.search.searcher;

import com.liferay.portal.kernel.search.SearchContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SearchRequestBuilder {

	public SearchRequestBuilder(SearchContext searchContext) {
		_searchContext = searchContext;
	}

	public SearchRequest build() {
		_searchContextConsumers.forEach(
			consumer -> consumer.accept(_searchContext));

		_searchContextConsumers.clear();

		return new SearchRequest(_searchContext);
	}

	public SearchRequestBuilder withSearchContext(
		Consumer<SearchContext> searchContextConsumer) {

		_searchContextConsumers.add(searchContextConsumer);

		return this;
	}

	private final SearchContext _searchContext;
	private final List<Consumer<SearchContext>> _searchContextConsumers =
		new ArrayList<>();

}
