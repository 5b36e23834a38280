/*
 * Counts organization ids across the documents and filters documents by the ids passed at
 * construction, which stay fixed for the facet's life.
 */
package ru.briledex.portal.search.facet.organization;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.Field;
import com.liferay.portal.kernel.search.facet.BaseFacet;
import com.liferay.portal.kernel.search.facet.collector.FacetCollector;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Organization ids of the documents; the selected ids narrow the search to the documents of any of them.
 */
public class OrganizationFacet extends BaseFacet {

	public OrganizationFacet(String[] selectedValues) {
		super(Field.ORGANIZATION_ID);

		// Arrays.asList wraps the given array rather than copying it, so later writes to that
		// array change the selection.
		_selectedValues = Arrays.asList(selectedValues);
	}

	@Override
	public FacetCollector collect(List<Document> documents) {
		Map<String, Integer> frequencies = new LinkedHashMap<>();

		for (Document document : documents) {
			for (String value : document.getValues(getFieldName())) {
				// Each value of each document adds one to its id's count; the map keeps first-seen
				// order.
				frequencies.merge(value, 1, Integer::sum);
			}
		}

		return new FacetCollector(getFieldName(), frequencies);
	}

	@Override
	public boolean isSelected(Document document) {
		return _selectedValues.isEmpty() ||
			Arrays.stream(
				document.getValues(getFieldName())
			).anyMatch(
				_selectedValues::contains
			);
	}

	private final List<String> _selectedValues;

}
