/* Stand-in for the portal's ConfigurationBeanDeclaration (the portal host is not rebuilt). */
package com.liferay.portal.kernel.settings.definition;

public interface ConfigurationBeanDeclaration {

	public Class<?> getConfigurationBeanClass();

}
