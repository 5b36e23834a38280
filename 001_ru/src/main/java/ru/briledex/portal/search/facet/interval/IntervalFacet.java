/*
 * Holds labelled date ranges on one index field, counts the documents in each and filters
 * documents by the selected ones; addRange and select fill the state that collect and isSelected
 * later read through _isInRange.
 */
package ru.briledex.portal.search.facet.interval;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.facet.BaseFacet;
import com.liferay.portal.kernel.search.facet.collector.FacetCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date intervals on one field. Each range is written "[yyyyMMddHHmmss TO yyyyMMddHHmmss]" and keyed by its label;
 * the selected labels narrow the search to the documents inside any of their ranges.
 */
public class IntervalFacet extends BaseFacet {

	public IntervalFacet(String fieldName) {
		super(fieldName);
	}

	public void addRange(String label, String range) {
		// Adding a label again replaces its range but keeps its place in the order.
		_ranges.put(label, range);
	}

	@Override
	public FacetCollector collect(List<Document> documents) {
		Map<String, Integer> frequencies = new LinkedHashMap<>();

		// Each range is counted on its own, so a document lying in two overlapping ranges counts
		// in both; a range with no hits still gets 0, and labels keep their insertion order.
		_ranges.forEach(
			(label, range) -> frequencies.put(
				label,
				(int)documents.stream().filter(
					document -> _isInRange(document, range)
				).count()));

		return new FacetCollector(getFieldName(), frequencies);
	}

	public Map<String, String> getRanges() {
		return _ranges;
	}

	public List<String> getSelectedLabels() {
		return _selectedLabels;
	}

	@Override
	public boolean isSelected(Document document) {
		if (_selectedLabels.isEmpty()) {
			return true;
		}

		return _selectedLabels.stream().anyMatch(
			label -> _isInRange(document, _ranges.get(label)));
	}

	/**
	 * Labels without a range are dropped.
	 */
	public void select(String... labels) {
		Arrays.stream(
			labels
		).filter(
			_ranges::containsKey
		).forEach(
			_selectedLabels::add
		);
	}

	private boolean _isInRange(Document document, String range) {
		Matcher matcher = _RANGE_PATTERN.matcher(String.valueOf(range));

		if (!matcher.matches()) {
			return false;
		}

		String value = document.get(getFieldName());

		// Bounds and value are compared as strings, inclusive at both ends, which matches time
		// order only for values of the same 14-digit form; a range not in that form, such as an
		// alias left unreplaced, matches no document.
		return !value.isEmpty() && (value.compareTo(matcher.group(1)) >= 0) &&
			(value.compareTo(matcher.group(2)) <= 0);
	}

	private static final Pattern _RANGE_PATTERN = Pattern.compile(
		"\\[(\\d{14}) TO (\\d{14})\\]");

	private final Map<String, String> _ranges = new LinkedHashMap<>();
	private final List<String> _selectedLabels = new ArrayList<>();

}
