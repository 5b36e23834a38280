/*
 * Settings kept separately by each placed search bar portlet, listed under search with labels from
 * content/Language; the group id and the style together pick the display template.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.configuration;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(
	category = "search",
	scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE
)
@Meta.OCD(
	id = "com.liferay.portal.search.web.internal.search.bar.portlet.configuration.SearchBarPortletInstanceConfiguration",
	localization = "content/Language",
	name = "search-bar-portlet-instance-configuration-name"
)
public interface SearchBarPortletInstanceConfiguration {

	/**
	 * Unset, the group id reads as 0.
	 */
	@Meta.AD(name = "display-style-group-id", deflt = "0", required = false)
	public long displayStyleGroupId();

	@Meta.AD(name = "display-style", required = false)
	public String displayStyle();

}
