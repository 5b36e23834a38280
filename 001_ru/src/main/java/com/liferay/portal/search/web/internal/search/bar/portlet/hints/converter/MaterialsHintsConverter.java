package com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.Field;
import com.liferay.portal.kernel.util.Validator;

import org.osgi.service.component.annotations.Component;

@Component(service = MaterialsHintsConverter.class)
public class MaterialsHintsConverter extends UserHintsConverter {

	/**
	 * A material is named by its title in the language of the page, else by its title.
	 */
	@Override
	protected String getFullName(Document doc) {
		String title = doc.get(
			Field.TITLE + "_" + themeDisplay.getLocale().getLanguage());

		if (Validator.isNull(title)) {
			title = doc.get(Field.TITLE);
		}

		return title;
	}

}
