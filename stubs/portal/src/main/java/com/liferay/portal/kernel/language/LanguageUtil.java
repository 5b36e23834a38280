/* Stand-in for the portal's LanguageUtil (the portal host is not rebuilt): keys from content/Language*.properties. */
package com.liferay.portal.kernel.language;

import com.liferay.portal.kernel.util.ResourceBundleUtil;

import java.text.MessageFormat;
import java.util.Locale;

public class LanguageUtil {

	public static String format(
		Locale locale, String pattern, Object argument,
		boolean translateArguments) {

		String value = get(locale, pattern);

		if (translateArguments) {
			argument = get(locale, String.valueOf(argument));
		}

		return MessageFormat.format(value, argument);
	}

	/**
	 * Reads only the content.Language bundle on the context class loader, not the portal-wide
	 * language keys.
	 */
	public static String get(Locale locale, String key) {
		return ResourceBundleUtil.getString(
			ResourceBundleUtil.getBundle(
				"content.Language", locale,
				Thread.currentThread().getContextClassLoader()),
			key);
	}

}
