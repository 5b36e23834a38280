package ru.briledex.portal.search.facet.organization;

import com.liferay.portal.search.searcher.SearchRequestBuilder;

import java.util.function.Consumer;

/**
 * Adds the organization facet, set up by the given consumer, to a search.
 */
public interface OrganizationFacetSearchContributor {

	void contribute(
		SearchRequestBuilder searchRequestBuilder,
		Consumer<OrganizationFacetBuilder> organizationFacetBuilderConsumer);

}
