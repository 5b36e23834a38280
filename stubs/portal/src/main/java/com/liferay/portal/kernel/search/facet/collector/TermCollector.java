/* Stand-in for the portal's TermCollector (the portal host is not rebuilt): one term and its count. */
package com.liferay.portal.kernel.search.facet.collector;

public class TermCollector {

	public TermCollector(String term, int frequency) {
		_term = term;
		_frequency = frequency;
	}

	public int getFrequency() {
		return _frequency;
	}

	public String getTerm() {
		return _term;
	}

	private final int _frequency;
	private final String _term;

}
