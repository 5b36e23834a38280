/*
 * Declares the per-portlet-instance settings of the child organizations facet, grouped under the
 * search category with labels read from content/Language. Its OCD id is the shared constant, which
 * equals this interface's fully qualified name.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;

@ExtendedObjectClassDefinition(
        category = "search",
        scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE
)
@Meta.OCD(
        id = ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET_CONFIGURATION,
        localization = "content/Language",
        name = "organization-facet-portlet-instance-configuration-name"
)
public interface ChildOrganizationsFacetPortletInstanceConfiguration {

    /**
     * Defaults to 0 when no value is stored.
     */
    @Meta.AD(name = "display-style-group-id", deflt = "0", required = false)
    long displayStyleGroupId();

    /**
     * Optional, and declared without a default value.
     */
    @Meta.AD(name = "display-style", required = false)
    String displayStyle();
}
