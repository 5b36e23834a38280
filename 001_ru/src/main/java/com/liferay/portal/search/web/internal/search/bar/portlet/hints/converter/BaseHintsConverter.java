/*
 * Gives hint converters shared behavior: it stores the theme display for subclasses and converts a
 * document list by calling the single-document convert on each one.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.util.List;
import java.util.function.BiFunction;

public abstract class BaseHintsConverter implements HintsConverter {

	@Override
	public HintsConverter setThemeDisplay(ThemeDisplay themeDisplay) {
		this.themeDisplay = themeDisplay;

		// Returning this lets a caller chain setThemeDisplay straight into convert.
		return this;
	}

	@Override
	public JSONArray convert(
		List<Document> docs,
		BiFunction<String, Long, String> viewURLSupplier) {

		JSONArray hints = JSONFactoryUtil.createJSONArray();

		docs.forEach(
			doc -> {
				// Hints keep the order of docs, and an empty list yields an empty array.
				hints.put(convert(doc, viewURLSupplier));
			});

		return hints;
	}

	protected ThemeDisplay themeDisplay;

}
