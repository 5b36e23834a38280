/*
 * Defines read access to the child organizations facet's stored preferences, together with the
 * preference keys they are stored under.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration;

public interface ChildOrganizationsFacetPortletPreferences {

    public static final String PREFERENCE_KEY_ORG_IDS = "childOrganizationIds";
    public static final String PREFERENCE_KEY_PARAMETER_NAME = "parameterName";

    public String[] getOrganizationIds();

    public String getParameterName();
}
