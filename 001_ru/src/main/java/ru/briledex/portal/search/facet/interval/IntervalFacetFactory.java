package ru.briledex.portal.search.facet.interval;

import com.liferay.portal.kernel.search.SearchContext;

/**
 * Makes the facets that narrow a search to date intervals.
 */
public interface IntervalFacetFactory {

	IntervalFacet newInstance(SearchContext searchContext);

}
