/* Stand-in for the portal's base of search facets (the portal host is not rebuilt). */
package com.liferay.portal.kernel.search.facet;

import com.liferay.portal.kernel.search.facet.collector.FacetCollector;

public abstract class BaseFacet implements Facet {

	/**
	 * Built from a field name here, while the portal's base facet takes a SearchContext.
	 */
	public BaseFacet(String fieldName) {
		_fieldName = fieldName;
	}

	@Override
	public String getAggregationName() {
		return _aggregationName;
	}

	@Override
	public FacetCollector getFacetCollector() {
		return _facetCollector;
	}

	@Override
	public String getFieldName() {
		return _fieldName;
	}

	@Override
	public void setAggregationName(String aggregationName) {
		_aggregationName = aggregationName;
	}

	@Override
	public void setFacetCollector(FacetCollector facetCollector) {
		_facetCollector = facetCollector;
	}

	private String _aggregationName;
	private FacetCollector _facetCollector;
	private final String _fieldName;

}
