/*
 * Lets the caller configure a fresh OrganizationFacetBuilder through the consumer, which runs at
 * once, and then adds the built facet to the search context.
 */
package ru.briledex.portal.search.facet.organization;

import com.liferay.portal.search.searcher.SearchRequestBuilder;

import java.util.function.Consumer;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, service = OrganizationFacetSearchContributor.class)
public class OrganizationFacetSearchContributorImpl
	implements OrganizationFacetSearchContributor {

	@Override
	public void contribute(
		SearchRequestBuilder searchRequestBuilder,
		Consumer<OrganizationFacetBuilder> organizationFacetBuilderConsumer) {

		OrganizationFacetBuilder organizationFacetBuilder =
			new OrganizationFacetBuilder();

		organizationFacetBuilderConsumer.accept(organizationFacetBuilder);

		// The facet is built inside the lambda, when the request builder applies it to its search
		// context.
		searchRequestBuilder.withSearchContext(
			searchContext -> searchContext.addFacet(
				organizationFacetBuilder.build()));
	}

}
