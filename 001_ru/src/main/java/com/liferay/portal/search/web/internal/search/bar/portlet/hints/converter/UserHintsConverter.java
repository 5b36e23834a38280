/*
 * Turns one search document into a JSON hint holding a display name and a view link; subclasses
 * change only the name by overriding getFullName, as the materials converter does with titles.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.Field;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.HintsConstants;

import java.util.function.BiFunction;

import org.osgi.service.component.annotations.Component;

@Component(service = UserHintsConverter.class)
public class UserHintsConverter extends BaseHintsConverter {

	/**
	 * A hint: the entry's full name and the link to the entry.
	 */
	@Override
	public JSONObject convert(
		Document doc, BiFunction<String, Long, String> viewURLSupplier) {

		JSONObject hint = JSONFactoryUtil.createJSONObject();

		hint.put(HintsConstants.FULL_NAME, getFullName(doc));
		// The caller's function builds the link from the entry class name and primary key; a key
		// that is not a decimal number makes Long.valueOf throw NumberFormatException.
		hint.put(
			HintsConstants.LINK,
			viewURLSupplier.apply(
				doc.get(Field.ENTRY_CLASS_NAME),
				Long.valueOf(doc.get(Field.ENTRY_CLASS_PK))));

		return hint;
	}

	protected String getFullName(Document doc) {
		return doc.get(Field.USER_NAME);
	}

}
