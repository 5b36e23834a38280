/* Stand-in for the portal's Validator (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.lang.reflect.Array;
import java.util.Collection;

public class Validator {

	public static boolean isNotNull(Object value) {
		return !isNull(value);
	}

	// Null, a blank or "null" string, or an empty array or collection.
	public static boolean isNull(Object value) {
		if (value == null) {
			return true;
		}

		if (value instanceof String) {
			String s = ((String)value).trim();

			return s.isEmpty() || s.equals("null");
		}

		if (value.getClass().isArray()) {
			return Array.getLength(value) == 0;
		}

		if (value instanceof Collection) {
			return ((Collection<?>)value).isEmpty();
		}

		return false;
	}

}
