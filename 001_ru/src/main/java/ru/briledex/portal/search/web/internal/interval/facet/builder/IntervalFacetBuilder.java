/*
 * Collects settings through setters and turns them in build into an IntervalFacet from the
 * factory: configured ranges first, then the custom range parsed from its two bounds, then the
 * selections. Every setter must run before build, which reads the fields as they are at that
 * moment; ranges are passed on exactly as given, with no alias replacement here.
 */
package ru.briledex.portal.search.web.internal.interval.facet.builder;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.kernel.util.CalendarFactory;
import com.liferay.portal.kernel.util.DateFormatFactory;
import com.liferay.portal.kernel.util.Validator;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

import ru.briledex.portal.search.facet.interval.IntervalFacet;
import ru.briledex.portal.search.facet.interval.IntervalFacetFactory;

/**
 * Builds the interval facet: the configured ranges, the selected range labels and the custom range, whose bounds are
 * dates "yyyy-MM-dd" taken as whole days.
 */
public class IntervalFacetBuilder {

	public IntervalFacetBuilder(
		IntervalFacetFactory intervalFacetFactory,
		CalendarFactory calendarFactory, DateFormatFactory dateFormatFactory,
		JSONFactory jsonFactory) {

		_intervalFacetFactory = intervalFacetFactory;
		_calendarFactory = calendarFactory;
		_dateFormatFactory = dateFormatFactory;

		// Starts empty, so without setRangesJSONArray the facet gets no configured ranges.
		_rangesJSONArray = jsonFactory.createJSONArray();
	}

	/**
	 * A complete custom range is added under the label CUSTOM_RANGE and selected with the selected ranges.
	 */
	public Facet build() {
		IntervalFacet intervalFacet = _intervalFacetFactory.newInstance(
			_searchContext);

		// Ranges keep array order; a range not in the bracketed 14-digit form is still added, but
		// the facet counts no document in it.
		for (int i = 0; i < _rangesJSONArray.length(); i++) {
			JSONObject rangeJSONObject = _rangesJSONArray.getJSONObject(i);

			intervalFacet.addRange(
				rangeJSONObject.getString("label"),
				rangeJSONObject.getString("range"));
		}

		String customRange = getCustomRange();

		if (customRange != null) {
			intervalFacet.addRange(CUSTOM_RANGE, customRange);
			intervalFacet.select(CUSTOM_RANGE);
		}

		// select ignores labels with no range, so custom-range sent without valid bounds is
		// dropped; sent with them, it is merely listed twice.
		intervalFacet.select(_selectedRanges);

		return intervalFacet;
	}

	public void setCustomRangeFrom(String customRangeFrom) {
		_customRangeFrom = customRangeFrom;
	}

	public void setCustomRangeTo(String customRangeTo) {
		_customRangeTo = customRangeTo;
	}

	public void setRangesJSONArray(JSONArray rangesJSONArray) {
		_rangesJSONArray = rangesJSONArray;
	}

	public void setSearchContext(SearchContext searchContext) {
		_searchContext = searchContext;
	}

	public void setSelectedRanges(String... selectedRanges) {
		_selectedRanges = selectedRanges;
	}

	/**
	 * Null unless both bounds are dates; the range runs from the start of the first day to the end of the last.
	 */
	protected String getCustomRange() {
		if (Validator.isNull(_customRangeFrom) ||
			Validator.isNull(_customRangeTo)) {

			return null;
		}

		DateFormat dateFormat = _dateFormatFactory.getSimpleDateFormat(
			DATE_FORMAT_PATTERN);
		DateFormat indexDateFormat = _dateFormatFactory.getSimpleDateFormat(
			DateRangeFactory.INDEX_DATE_FORMAT_PATTERN);

		try {
			Calendar fromCalendar = _calendarFactory.getCalendar();

			// DateFormat.parse reads from the start of the string, so text trailing a valid date
			// is ignored.
			fromCalendar.setTime(dateFormat.parse(_customRangeFrom));

			Calendar toCalendar = _calendarFactory.getCalendar();

			toCalendar.setTime(dateFormat.parse(_customRangeTo));
			// Moving to the next midnight and back one second makes the upper bound the last
			// second of the to day: from and to on the same day give 000000 TO 235959 of that day.
			toCalendar.add(Calendar.DAY_OF_MONTH, 1);
			toCalendar.add(Calendar.SECOND, -1);

			// A from day later than the to day still yields a range, in which no value can fall.
			return "[" + indexDateFormat.format(fromCalendar.getTime()) +
				" TO " + indexDateFormat.format(toCalendar.getTime()) + "]";
		}
		catch (ParseException parseException) {
			return null;
		}
	}

	public static final String CUSTOM_RANGE = "custom-range";

	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";

	private final CalendarFactory _calendarFactory;
	private String _customRangeFrom;
	private String _customRangeTo;
	private final DateFormatFactory _dateFormatFactory;
	private final IntervalFacetFactory _intervalFacetFactory;
	private JSONArray _rangesJSONArray;
	private SearchContext _searchContext;
	private String[] _selectedRanges = new String[0];

}
