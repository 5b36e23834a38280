/*
 * Wraps optional portlet preferences; each getter goes through getString or the same
 * map-filter-orElse chain, so no preferences object, no key and a blank value all give the
 * default.
 */
package com.liferay.portal.search.web.internal.util;

import com.liferay.portal.kernel.util.Validator;

import java.util.Arrays;
import java.util.Optional;

import javax.portlet.PortletPreferences;

/**
 * Typed reads of portlet preferences; a missing or blank value gives the default.
 */
public class PortletPreferencesHelper {

	public PortletPreferencesHelper(
		Optional<PortletPreferences> portletPreferencesOptional) {

		_portletPreferencesOptional = portletPreferencesOptional;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key, null);

		// Only "true", in any case, reads as true; "yes" or "1" give false even when the default
		// is true.
		return (value == null) ? defaultValue : Boolean.parseBoolean(value);
	}

	public int getInteger(String key, int defaultValue) {
		String value = getString(key, null);

		if (value == null) {
			return defaultValue;
		}

		try {
			// Surrounding blanks are trimmed, so " 42 " reads 42, while "4.2" falls back to the
			// default.
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException numberFormatException) {
			return defaultValue;
		}
	}

	public String getString(String key, String defaultValue) {
		return _portletPreferencesOptional.map(
			portletPreferences -> portletPreferences.getValue(key, null)
		).filter(
			Validator::isNotNull
		).orElse(
			defaultValue
		);
	}

	public String[] getStrings(String key, String[] defaultValue) {
		// The array is kept whole when at least one element is non-blank, so {"", "a"} comes back
		// with its blank element; a null array from getValues gives the default.
		return _portletPreferencesOptional.map(
			portletPreferences -> portletPreferences.getValues(key, null)
		).filter(
			values -> Arrays.stream(values).anyMatch(Validator::isNotNull)
		).orElse(
			defaultValue
		);
	}

	private final Optional<PortletPreferences> _portletPreferencesOptional;

}
