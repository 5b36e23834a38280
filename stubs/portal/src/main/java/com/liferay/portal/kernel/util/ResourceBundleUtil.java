/* Stand-in for the portal's ResourceBundleUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceBundleUtil {

	public static ResourceBundle getBundle(
		String baseName, Locale locale, Class<?> clazz) {

		return getBundle(baseName, locale, clazz.getClassLoader());
	}

	public static ResourceBundle getBundle(
		String baseName, Locale locale, ClassLoader classLoader) {

		try {
			return ResourceBundle.getBundle(baseName, locale, classLoader);
		}
		catch (MissingResourceException missingResourceException) {
			return null;
		}
	}

	// The key itself where the bundle lacks it, as the portal shows unknown language keys.
	public static String getString(ResourceBundle resourceBundle, String key) {
		if ((resourceBundle != null) && resourceBundle.containsKey(key)) {
			return resourceBundle.getString(key);
		}

		return key;
	}

}
