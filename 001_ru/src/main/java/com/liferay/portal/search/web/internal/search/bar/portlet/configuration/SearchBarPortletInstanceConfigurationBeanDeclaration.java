/*
 * Registers SearchBarPortletInstanceConfiguration with the settings framework, so instance
 * settings of the search bar portlet can be resolved to that configuration type.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.configuration;

import com.liferay.portal.kernel.settings.definition.ConfigurationBeanDeclaration;

import org.osgi.service.component.annotations.Component;

@Component(
	service = ConfigurationBeanDeclaration.class
)
public class SearchBarPortletInstanceConfigurationBeanDeclaration implements ConfigurationBeanDeclaration {

	public Class<?> getConfigurationBeanClass() {
		return SearchBarPortletInstanceConfiguration.class;
	}
}
