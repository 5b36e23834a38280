/*
 * Implements the facet preferences over an optional PortletPreferences. Every read is delegated to
 * a PortletPreferencesHelper that is built once in the constructor.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration;

import com.liferay.portal.search.web.internal.util.PortletPreferencesHelper;

import java.util.Optional;

import javax.portlet.PortletPreferences;

public class ChildOrganizationsFacetPortletPreferencesImpl
        implements ChildOrganizationsFacetPortletPreferences {

    private final PortletPreferencesHelper portletPreferencesHelper;

    public ChildOrganizationsFacetPortletPreferencesImpl(Optional<PortletPreferences> portletPreferencesOptional) {
        this.portletPreferencesHelper = new PortletPreferencesHelper(portletPreferencesOptional);
    }

    @Override
    public String[] getOrganizationIds() {
        // Returns an empty array, not null, when no organization ids are stored.
        return portletPreferencesHelper.getStrings(
                ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS, new String[0]
        );
    }

    @Override
    public String getParameterName() {
        // When no parameter name is stored, the fallback is the org-ids key itself, so the
        // parameter is named childOrganizationIds.
        return portletPreferencesHelper.getString(
                ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_PARAMETER_NAME,
                ChildOrganizationsFacetPortletPreferences.PREFERENCE_KEY_ORG_IDS
        );
    }
}
