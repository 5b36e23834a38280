/*
 * Immutable carrier of a label, its document count and its selected flag, built by the portlet for
 * each range, for the custom range and for the any-time entry.
 */
package ru.briledex.portal.search.web.internal.interval.facet.display.context;

import java.io.Serializable;

/**
 * One range of the interval facet as the view shows it.
 */
public class IntervalFacetTermDisplayContext implements Serializable {

	public IntervalFacetTermDisplayContext(
		String label, int frequency, boolean selected) {

		_label = label;
		_frequency = frequency;
		_selected = selected;
	}

	public int getFrequency() {
		return _frequency;
	}

	public String getLabel() {
		return _label;
	}

	public boolean isSelected() {
		return _selected;
	}

	private final int _frequency;
	private final String _label;
	private final boolean _selected;

}
