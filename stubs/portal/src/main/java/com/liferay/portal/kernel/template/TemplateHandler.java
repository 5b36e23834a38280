/* Stand-in for the portal's TemplateHandler (the portal host is not rebuilt). */
package com.liferay.portal.kernel.template;

import java.util.Locale;
import java.util.Map;

public interface TemplateHandler {

	public String getClassName();

	public String getName(Locale locale);

	public String getResourceName();

	public Map<String, TemplateVariableGroup> getTemplateVariableGroups(
			long classPK, String language, Locale locale)
		throws Exception;

}
