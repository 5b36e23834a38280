/* Stand-in for the portal's BasePortletDisplayTemplateHandler (the portal host is not rebuilt). */
package com.liferay.portal.kernel.portletdisplaytemplate;

import com.liferay.portal.kernel.template.TemplateHandler;
import com.liferay.portal.kernel.template.TemplateVariableGroup;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BasePortletDisplayTemplateHandler
	implements TemplateHandler {

	// The "fields" group every display template starts with.
	@Override
	public Map<String, TemplateVariableGroup> getTemplateVariableGroups(
			long classPK, String language, Locale locale)
		throws Exception {

		// This returns only this one fields group, while the portal's handler also adds general
		// and utility variable groups.
		Map<String, TemplateVariableGroup> templateVariableGroups =
			new LinkedHashMap<>();

		TemplateVariableGroup fieldsTemplateVariableGroup =
			new TemplateVariableGroup("fields");

		fieldsTemplateVariableGroup.addVariable(
			"portlet-display", Object.class, "portletDisplay");

		templateVariableGroups.put("fields", fieldsTemplateVariableGroup);

		return templateVariableGroups;
	}

	protected String[] getRestrictedVariables(String language) {
		return new String[] {"serviceLocator", "staticUtil", "objectUtil"};
	}

}
