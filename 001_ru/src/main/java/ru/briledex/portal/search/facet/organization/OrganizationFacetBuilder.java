/*
 * Collects the aggregation name and the selected ids, then build makes a new OrganizationFacet
 * from them each time it is called.
 */
package ru.briledex.portal.search.facet.organization;

import com.liferay.portal.kernel.search.facet.Facet;

/**
 * Settings of the organization facet, set fluently.
 */
public class OrganizationFacetBuilder {

	public OrganizationFacetBuilder aggregationName(String aggregationName) {
		_aggregationName = aggregationName;

		return this;
	}

	public Facet build() {
		OrganizationFacet organizationFacet = new OrganizationFacet(_selectedValues);

		organizationFacet.setAggregationName(_aggregationName);

		return organizationFacet;
	}

	public OrganizationFacetBuilder selectedValues(String... selectedValues) {
		_selectedValues = selectedValues;

		return this;
	}

	private String _aggregationName;
	/**
	 * Empty by default, so a facet built without selectedValues lets every document through.
	 */
	private String[] _selectedValues = new String[0];

}
