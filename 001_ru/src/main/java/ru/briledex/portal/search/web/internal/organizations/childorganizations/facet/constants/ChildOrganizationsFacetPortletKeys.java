/*
 * Holds the shared string keys of the child organizations facet: the portlet name used in
 * component properties, the configuration id, request parameter names and the tree resource
 * command path.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants;

public class ChildOrganizationsFacetPortletKeys {

    public static final String CHILD_ORGANIZATIONS_FACET = "ru_briledex_portal_search_web_internal_organizations_childorganizations_facet_ChildOrganizationsFacetPortlet";

    public static final String CHILD_ORGANIZATIONS_FACET_CONFIGURATION =
            "ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration.ChildOrganizationsFacetPortletInstanceConfiguration";

    public static final String SELECTED_ORG_IDS = "selectedOrgIds";

    /**
     * Request parameter that the tree resource command reads as a comma-separated list of root
     * organization ids.
     */
    public static final String ROOT_ORG_IDS = "rootOrgIds";

    public static final String ORGANIZATIONS_TREE_RESOURCE_URL = "/organizations/tree";

}
