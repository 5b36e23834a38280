/*
 * Turns the child organizations facet selection into a filter on the shared search request and
 * remembers the raw selection in the HTTP session. On each search, contribute reads the
 * "childOrganizationIds" and "organizationIds" parameters and saves the child ids under a
 * page-scoped session key. It then narrows them through OrganizationsHelper and widens them with
 * their descendants. A non-empty result goes to OrganizationFacetSearchContributor as the facet's
 * selected values; an empty one removes the session attribute. Every parameter value must parse as
 * a long, or Long.parseLong throws NumberFormatException.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.shared.search;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.service.OrganizationLocalService;
import com.liferay.portal.search.searcher.SearchRequestBuilder;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchContributor;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchSettings;

import java.util.Arrays;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.facet.organization.OrganizationFacetSearchContributor;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;
import ru.briledex.portal.search.web.internal.organizations.helper.OrganizationsHelper;
import ru.briledex.portal.search.web.internal.organizations.helper.ValueIdsStoreHelper;

/**
 * Class for adding a child organisations filter to a request
 * with using
 * @see ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.ChildOrganizationsFacetPortlet
 */
@Component(
        immediate = true,
        property = "javax.portlet.name=" + ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
        service = PortletSharedSearchContributor.class
)
public class ChildOrganizationsFacetPortletSharedSearchContributor implements PortletSharedSearchContributor {

    private static final Log LOG = LogFactoryUtil.getLog(ChildOrganizationsFacetPortletSharedSearchContributor.class);

    @Reference
    protected OrganizationFacetSearchContributor organizationFacetSearchContributor;

    @Reference
    protected OrganizationLocalService organizationLocalService;

    @Reference
    protected OrganizationsHelper organizationsHelper;

    @Reference
    protected ValueIdsStoreHelper valueIdsStoreHelper;

    @Override
    public void contribute(PortletSharedSearchSettings portletSharedSearchSettings) {
        // The same builder is shared by all search portlets on the page, so anything added to it
        // affects their shared results.
        SearchRequestBuilder searchRequestBuilder = portletSharedSearchSettings.getSearchRequestBuilder();

        String[] selectedChildOrgIdsValues = portletSharedSearchSettings.getParameterValues("childOrganizationIds");
        String[] selectedRootOrgIdsValues = portletSharedSearchSettings.getParameterValues("organizationIds");

        // Store the selected child organization ids in the session
        valueIdsStoreHelper.storeIdsAsLong(portletSharedSearchSettings.getRenderRequest(),
                ChildOrganizationsFacetPortletKeys.SELECTED_ORG_IDS, selectedChildOrgIdsValues);

        String[] filterValues = resolveFilterValues(selectedRootOrgIdsValues, selectedChildOrgIdsValues);

        if (filterValues.length > 0) {
            LOG.debug("Child orgs filter values: " + Arrays.toString(filterValues));
            contributeWithSelectedValues(filterValues, searchRequestBuilder, portletSharedSearchSettings);
        } else {
            // If no child organizations remain for the filter
            // then clear the special attribute which uses for storing selected values of the filter
            valueIdsStoreHelper.clearValueIdsAttribute(portletSharedSearchSettings.getRenderRequest(),
                    ChildOrganizationsFacetPortletKeys.SELECTED_ORG_IDS);
        }
    }

    /**
     * Returns the selected child ids that pass OrganizationsHelper.filterChildOrgIds, followed by
     * whatever getChildOrgIds finds below them. For example, with roots [10] and child 25 whose
     * treePath is "/10/25/", 25 is kept; if the descendant query returns 37, the result is ["25",
     * "37"]. Duplicates are not removed.
     */
    private String[] resolveFilterValues(String[] selectedRootOrgIds, String[] selectedChildOrgIds) {
        // Keep the selected child orgs that pass the root filter and add their descendants.
        Long[] filteredSelectedChildOrgIds = organizationsHelper.filterChildOrgIds(
                Arrays.stream(selectedChildOrgIds).map(Long::parseLong).toArray(Long[]::new),
                Arrays.stream(selectedRootOrgIds).map(Long::parseLong).toArray(Long[]::new));
        LOG.debug("Selected childOrgIds: " + Arrays.toString(filteredSelectedChildOrgIds));

        return organizationsHelper.concatArrays(
                Arrays.stream(filteredSelectedChildOrgIds).map(String::valueOf).toArray(String[]::new),
                organizationsHelper.getChildOrgIds(filteredSelectedChildOrgIds).stream()
                        .map(String::valueOf).toArray(String[]::new)
        );
    }

    private void contributeWithSelectedValues(
            String[] selectedValues,
            SearchRequestBuilder searchRequestBuilder,
            PortletSharedSearchSettings portletSharedSearchSettings
    ) {
        // Naming the aggregation after this portlet's id keeps its facet counts separate from
        // other facet portlets that share the same request.
        organizationFacetSearchContributor.contribute(
                searchRequestBuilder,
                facetBuilder -> facetBuilder
                        .aggregationName(portletSharedSearchSettings.getPortletId())
                        .selectedValues(selectedValues)
        );
    }

}
