/*
 * Publishes the instance configuration interface as a ConfigurationBeanDeclaration service, which
 * is how the settings framework finds it. Returning that class is its only behavior.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.configuration;

import com.liferay.portal.kernel.settings.definition.ConfigurationBeanDeclaration;

import org.osgi.service.component.annotations.Component;

/**
 * Регистрирует ChildOrganizationsFacetPortletInstanceConfiguration как конфигурацию
 * уровня PORTLET_INSTANCE в пространстве настроек над порлетом.
 */
@Component(service = ConfigurationBeanDeclaration.class)
public class ChildOrganizationsFacetPortletInstanceConfigurationBeanDeclaration
        implements ConfigurationBeanDeclaration {

    @Override
    public Class<?> getConfigurationBeanClass() {
        return ChildOrganizationsFacetPortletInstanceConfiguration.class;
    }
}
