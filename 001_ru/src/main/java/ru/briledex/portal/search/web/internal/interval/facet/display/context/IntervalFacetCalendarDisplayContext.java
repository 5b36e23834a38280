/*
 * Immutable carrier filled once by the portlet: the from and to strings shown in the custom range
 * fields, and whether custom-range is among the facet's selected labels.
 */
package ru.briledex.portal.search.web.internal.interval.facet.display.context;

import java.io.Serializable;

/**
 * The custom range's dates as the view's calendar fields show them.
 */
public class IntervalFacetCalendarDisplayContext implements Serializable {

	public IntervalFacetCalendarDisplayContext(
		String from, String to, boolean selected) {

		_from = from;
		_to = to;
		_selected = selected;
	}

	public String getFrom() {
		return _from;
	}

	public String getTo() {
		return _to;
	}

	public boolean isSelected() {
		return _selected;
	}

	private final String _from;
	private final boolean _selected;
	private final String _to;

}
