/* Stand-in for the portal's search Facet (the portal host is not rebuilt). */
package com.liferay.portal.kernel.search.facet;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.facet.collector.FacetCollector;

import java.util.List;

public interface Facet {

	/**
	 * Counts this facet's terms over the documents the other facets let pass.
	 */
	public FacetCollector collect(List<Document> documents);

	public String getAggregationName();

	public FacetCollector getFacetCollector();

	public String getFieldName();

	/**
	 * Whether the document passes this facet's selection; true when nothing is selected.
	 */
	public boolean isSelected(Document document);

	public void setAggregationName(String aggregationName);

	public void setFacetCollector(FacetCollector facetCollector);

}
