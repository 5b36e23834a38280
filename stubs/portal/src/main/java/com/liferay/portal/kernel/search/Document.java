/* Stand-in for the portal's search Document (the portal host is not rebuilt): named fields with string values. */
package com.liferay.portal.kernel.search;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike this stub, which is a concrete class holding its fields in a map, the portal's Document
 * is an interface.
 */
public class Document {

	public void addKeyword(String name, String... values) {
		_fields.put(name, values);
	}

	public String get(String name) {
		String[] values = getValues(name);

		return (values.length > 0) ? values[0] : "";
	}

	public Map<String, String[]> getFields() {
		return _fields;
	}

	public String[] getValues(String name) {
		return _fields.getOrDefault(name, new String[0]);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");

		_fields.forEach(
			(name, values) -> sb.append(
				name
			).append(
				'='
			).append(
				Arrays.toString(values)
			).append(
				' '
			));

		return sb.append(
			'}'
		).toString();
	}

	private final Map<String, String[]> _fields = new LinkedHashMap<>();

}
