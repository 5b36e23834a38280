/* Stand-in for the portal's TemplateVariableGroup (the portal host is not rebuilt). */
package com.liferay.portal.kernel.template;

import java.util.LinkedHashMap;
import java.util.Map;

public class TemplateVariableGroup {

	public TemplateVariableGroup(String label) {
		this(label, new String[0]);
	}

	public TemplateVariableGroup(String label, String[] restrictedVariables) {
		_label = label;
		_restrictedVariables = restrictedVariables;
	}

	/**
	 * Drops both classes, as the addVariable methods drop theirs: the map keeps labels only, with
	 * the item's label joined to its accessor by a space.
	 */
	public void addCollectionVariable(
		String collectionLabel, Class<?> collectionClazz, String collectionName,
		String itemLabel, Class<?> itemClazz, String itemName,
		String itemAccessor) {

		_variables.put(collectionName, collectionLabel);
		_variables.put(itemName, itemLabel + " " + itemAccessor);
	}

	public void addVariable(String label, Class<?> clazz, String name) {
		_variables.put(name, label);
	}

	public void addVariable(
		String label, Class<?> clazz, String name, String accessor) {

		_variables.put(name + "." + accessor, label);
	}

	public void empty() {
		_variables.clear();
	}

	public String getLabel() {
		return _label;
	}

	public String[] getRestrictedVariables() {
		return _restrictedVariables;
	}

	public Map<String, String> getVariables() {
		return _variables;
	}

	public boolean isAutocompleteEnabled() {
		return _autocompleteEnabled;
	}

	public void setAutocompleteEnabled(boolean autocompleteEnabled) {
		_autocompleteEnabled = autocompleteEnabled;
	}

	private boolean _autocompleteEnabled = true;
	private final String _label;
	private final String[] _restrictedVariables;
	private final Map<String, String> _variables = new LinkedHashMap<>();

}
