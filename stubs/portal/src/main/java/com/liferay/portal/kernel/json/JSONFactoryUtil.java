/* Stand-in for the portal's JSONFactoryUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

import stub.portal.json.JSONFactoryImpl;

public class JSONFactoryUtil {

	public static JSONArray createJSONArray() {
		return _jsonFactory.createJSONArray();
	}

	public static JSONArray createJSONArray(String json) throws JSONException {
		return _jsonFactory.createJSONArray(json);
	}

	public static JSONObject createJSONObject() {
		return _jsonFactory.createJSONObject();
	}

	public static Object deserialize(String json) {
		return _jsonFactory.deserialize(json);
	}

	public static JSONFactory getJSONFactory() {
		return _jsonFactory;
	}

	public static String serialize(Object object) {
		return _jsonFactory.serialize(object);
	}

	/**
	 * This is always this stub's own factory, while the portal's class takes its factory from the
	 * running portal.
	 */
	private static final JSONFactory _jsonFactory = new JSONFactoryImpl();

}
