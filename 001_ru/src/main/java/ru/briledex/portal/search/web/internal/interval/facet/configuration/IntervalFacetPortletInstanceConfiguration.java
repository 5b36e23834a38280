/*
 * Settings kept separately by each placed interval facet portlet, grouped under search with labels
 * from content/Language; the group id and the style choose the display template.
 */
package ru.briledex.portal.search.web.internal.interval.facet.configuration;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(
		category = "search",
		scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE
)
@Meta.OCD(
		id = "ru.briledex.portal.search.web.internal.interval.facet.configuration.IntervalFacetPortletInstanceConfiguration",
		localization = "content/Language",
		name = "interval-facet-portlet-instance-configuration-name"
)
public interface IntervalFacetPortletInstanceConfiguration {

	/**
	 * Unset, the group id reads as 0.
	 */
	@Meta.AD(name = "display-style-group-id", deflt = "0", required = false)
	long displayStyleGroupId();

	@Meta.AD(name = "display-style", required = false)
	String displayStyle();

}
