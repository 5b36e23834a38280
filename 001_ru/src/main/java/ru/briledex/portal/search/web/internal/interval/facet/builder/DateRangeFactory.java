/*
 * Resolves named relative ranges against one reference moment: replaceAliases walks a JSON array
 * of label and range pairs and hands each range to getRange, which either returns it unchanged or
 * formats a bracketed range from the computed start up to the reference moment.
 */
package ru.briledex.portal.search.web.internal.interval.facet.builder;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.util.DateFormatFactory;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Turns the range aliases (past-hour, past-24-hours, past-week, past-month, past-year) into date ranges
 * "[yyyyMMddHHmmss TO yyyyMMddHHmmss]" that end at the given moment.
 */
public class DateRangeFactory {

	public DateRangeFactory(DateFormatFactory dateFormatFactory) {
		_dateFormatFactory = dateFormatFactory;
	}

	/**
	 * A copy of the ranges, each {"label", "range"}, whose alias ranges are replaced; other ranges stay as they are.
	 */
	public JSONArray replaceAliases(
		JSONArray rangesJSONArray, Calendar calendar, JSONFactory jsonFactory) {

		JSONArray newRangesJSONArray = jsonFactory.createJSONArray();

		// Only label and range are copied into the new objects; any other keys of the input are
		// dropped, and an empty input gives an empty array.
		for (int i = 0; i < rangesJSONArray.length(); i++) {
			JSONObject rangeJSONObject = rangesJSONArray.getJSONObject(i);

			JSONObject newRangeJSONObject = jsonFactory.createJSONObject();

			newRangeJSONObject.put("label", rangeJSONObject.getString("label"));
			newRangeJSONObject.put(
				"range",
				getRange(rangeJSONObject.getString("range"), calendar));

			newRangesJSONArray.put(newRangeJSONObject);
		}

		return newRangesJSONArray;
	}

	protected String getRange(String range, Calendar calendar) {
		// Working on a clone leaves the caller's calendar at the reference moment, which later
		// forms the upper bound.
		Calendar fromCalendar = (Calendar)calendar.clone();

		switch (range) {
			case "past-hour":
				fromCalendar.add(Calendar.HOUR_OF_DAY, -1);

				break;
			case "past-24-hours":
				fromCalendar.add(Calendar.DAY_OF_MONTH, -1);

				break;
			case "past-week":
				fromCalendar.add(Calendar.WEEK_OF_YEAR, -1);

				break;
			case "past-month":
				// Calendar clamps the day when the earlier month is shorter, so starting from a
				// 31st the lower bound lands on that month's last day.
				fromCalendar.add(Calendar.MONTH, -1);

				break;
			case "past-year":
				fromCalendar.add(Calendar.YEAR, -1);

				break;
			default:
				return range;
		}

		DateFormat dateFormat = _dateFormatFactory.getSimpleDateFormat(
			INDEX_DATE_FORMAT_PATTERN);

		return "[" + dateFormat.format(fromCalendar.getTime()) + " TO " +
			dateFormat.format(calendar.getTime()) + "]";
	}

	public static final String INDEX_DATE_FORMAT_PATTERN = "yyyyMMddHHmmss";

	private final DateFormatFactory _dateFormatFactory;

}
