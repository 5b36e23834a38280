/* Stand-in for the portal's RestrictionsFactoryUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.dao.orm;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Criteria here test an in-memory row lookup, while the portal's factory builds restrictions that
 * run as SQL; numbers match by long value, so 2.7 equals 2.
 */
public class RestrictionsFactoryUtil {

	public static Criterion eq(String propertyName, Object value) {
		return row -> _equal(row.apply(propertyName), value);
	}

	// SQL LIKE, case-insensitive: % is any run of characters, _ is one character.
	public static Criterion ilike(String propertyName, Object value) {
		StringBuilder regex = new StringBuilder();

		for (char c : String.valueOf(value).toCharArray()) {
			if (c == '%') {
				regex.append(".*");
			}
			else if (c == '_') {
				regex.append('.');
			}
			else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}

		Pattern pattern = Pattern.compile(
			regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

		return row -> {
			Object property = row.apply(propertyName);

			return (property != null) &&
				pattern.matcher(String.valueOf(property)).matches();
		};
	}

	public static Criterion in(String propertyName, Collection<?> values) {
		return row -> values.stream().anyMatch(
			value -> _equal(row.apply(propertyName), value));
	}

	public static Criterion in(String propertyName, Object[] values) {
		return in(propertyName, Arrays.asList(values));
	}

	private static boolean _equal(Object property, Object value) {
		if ((property instanceof Number) && (value instanceof Number)) {
			return ((Number)property).longValue() ==
				((Number)value).longValue();
		}

		return Objects.equals(property, value);
	}

}
