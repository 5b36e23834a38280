/*
 * Renders the child organizations facet from the page's shared search. render runs the search,
 * works out the root organization ids, and puts them, the ValueIdsStoreHelper and a map of
 * per-organization counts into request attributes before MVCPortlet renders the view template; the
 * counts come from the facet registered under this portlet's window ID.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.kernel.search.facet.collector.TermCollector;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchRequest;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration.ChildOrganizationsFacetPortletPreferences;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration.ChildOrganizationsFacetPortletPreferencesImpl;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;
import ru.briledex.portal.search.web.internal.organizations.constants.OrganizationFacetsKeys;
import ru.briledex.portal.search.web.internal.organizations.helper.OrganizationsHelper;
import ru.briledex.portal.search.web.internal.organizations.helper.ValueIdsStoreHelper;

/**
 * The child organizations facet: its view shows the organizations tree under the configured root organizations (all
 * root organizations when none is configured) with the result count of each organization.
 */
@Component(
        immediate = true,
        property = {
                "com.liferay.portlet.display-category=category.search",
                "javax.portlet.display-name=Child Organizations Facet",
                "javax.portlet.init-param.view-template=/organizations/child_organizations/facet/view.jsp",
                "javax.portlet.name=" + ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
                "javax.portlet.resource-bundle=content.Language",
                "javax.portlet.security-role-ref=guest,power-user,user"
        },
        service = Portlet.class
)
public class ChildOrganizationsFacetPortlet extends MVCPortlet {

    @Override
    public void render(RenderRequest renderRequest, RenderResponse renderResponse)
            throws IOException, PortletException {

        PortletSharedSearchResponse portletSharedSearchResponse = portletSharedSearchRequest.search(renderRequest);

        // Optional.ofNullable lets a request without preferences fall back to the implementation's
        // defaults.
        ChildOrganizationsFacetPortletPreferences preferences =
                new ChildOrganizationsFacetPortletPreferencesImpl(Optional.ofNullable(renderRequest.getPreferences()));

        String[] rootOrgIds = preferences.getOrganizationIds();

        if (rootOrgIds.length == 0) {
            // The helper's list is turned into an array; if it is empty as well, the joined
            // attribute below is an empty string.
            rootOrgIds = organizationsHelper.getAllRootOrgIds().toArray(new String[0]);
        }

        // The view gets the ids as one comma-separated string, so ids 11 and 12 become "11,12".
        renderRequest.setAttribute(ChildOrganizationsFacetPortletKeys.ROOT_ORG_IDS, String.join(",", rootOrgIds));
        // The same injected helper instance is passed to every request.
        renderRequest.setAttribute(OrganizationFacetsKeys.SELECTED_VALUES_STORE_HELPER, valueIdsStoreHelper);

        // The counts exist once organizations are selected: only then does the contributor add the facet.
        Map<String, Integer> frequencies = new LinkedHashMap<>();

        // Looked up by window ID, so each placed instance reads only its own facet.
        Facet facet = portletSharedSearchResponse.getFacet(renderRequest.getWindowID());

        // Without a facet the map stays empty but is still set, so the view always gets a map.
        if (facet != null) {
            for (TermCollector termCollector : facet.getFacetCollector().getTermCollectors()) {
                // Terms keep the collector's order; a repeated term keeps its last frequency.
                frequencies.put(termCollector.getTerm(), termCollector.getFrequency());
            }
        }

        renderRequest.setAttribute(OrganizationFacetsKeys.ORGANIZATION_FREQUENCIES, frequencies);

        // Runs last so the view template can read every attribute set above.
        super.render(renderRequest, renderResponse);
    }

    // Injected by OSGi; lists the root organization ids used when none are configured.
    @Reference
    protected OrganizationsHelper organizationsHelper;

    // Injected by OSGi; gives the shared search response that render works from.
    @Reference
    protected PortletSharedSearchRequest portletSharedSearchRequest;

    // Injected by OSGi; handed to the view as the selected values store helper.
    @Reference
    protected ValueIdsStoreHelper valueIdsStoreHelper;

}
