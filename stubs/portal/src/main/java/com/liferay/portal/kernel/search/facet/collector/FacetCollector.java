/* Stand-in for the portal's FacetCollector (the portal host is not rebuilt): the counted terms of one facet. */
package com.liferay.portal.kernel.search.facet.collector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A concrete class here, while in the portal FacetCollector is an interface.
 */
public class FacetCollector {

	public FacetCollector(String fieldName, Map<String, Integer> frequencies) {
		_fieldName = fieldName;

		frequencies.forEach(
			(term, frequency) -> _termCollectors.add(
				new TermCollector(term, frequency)));
	}

	public String getFieldName() {
		return _fieldName;
	}

	public TermCollector getTermCollector(String term) {
		for (TermCollector termCollector : _termCollectors) {
			if (termCollector.getTerm().equals(term)) {
				return termCollector;
			}
		}

		return new TermCollector(term, 0);
	}

	public List<TermCollector> getTermCollectors() {
		return _termCollectors;
	}

	private final String _fieldName;
	private final List<TermCollector> _termCollectors = new ArrayList<>();

}
