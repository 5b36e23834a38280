/*
 * Supplies interval facets as an immediately started OSGi component; the search context argument
 * is not read.
 */
package ru.briledex.portal.search.facet.interval;

import com.liferay.portal.kernel.search.Field;
import com.liferay.portal.kernel.search.SearchContext;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, service = IntervalFacetFactory.class)
public class IntervalFacetFactoryImpl implements IntervalFacetFactory {

	/**
	 * The facet works on the modification date of the documents.
	 */
	@Override
	public IntervalFacet newInstance(SearchContext searchContext) {
		// A new facet per call keeps the ranges and selections of one search out of the next.
		return new IntervalFacet(Field.MODIFIED_DATE);
	}

}
