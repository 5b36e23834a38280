/*
 * Defines how search documents become JSON hints, one document to a JSON object or a list to a
 * JSON array, each built with a view URL function; setting the theme display returns the converter
 * for chaining.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.util.List;
import java.util.function.BiFunction;

public interface HintsConverter {

	public HintsConverter setThemeDisplay(ThemeDisplay themeDisplay);

	public JSONArray convert(List<Document> docs,
		BiFunction<String, Long, String> viewURLSupplier);

	public JSONObject convert(Document doc,
		BiFunction<String, Long, String> viewURLSupplier);

}
