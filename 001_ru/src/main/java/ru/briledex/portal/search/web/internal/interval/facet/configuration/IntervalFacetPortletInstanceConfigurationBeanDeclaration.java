/*
 * Registers IntervalFacetPortletInstanceConfiguration as an OSGi ConfigurationBeanDeclaration
 * service, so that Liferay's settings framework treats that class as a configuration bean. The
 * class itself holds no state.
 */
package ru.briledex.portal.search.web.internal.interval.facet.configuration;

import com.liferay.portal.kernel.settings.definition.ConfigurationBeanDeclaration;

import org.osgi.service.component.annotations.Component;

@Component(service = ConfigurationBeanDeclaration.class)
public class IntervalFacetPortletInstanceConfigurationBeanDeclaration implements ConfigurationBeanDeclaration {

	@Override
	public Class<?> getConfigurationBeanClass() {
		return IntervalFacetPortletInstanceConfiguration.class;
	}

}
