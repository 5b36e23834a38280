/*
 * Declares the portlet-preference key names and the typed read accessors over them. The shared
 * search contributor wraps the portlet preferences in IntervalFacetPortletPreferencesImpl and
 * reads the parameter name and ranges through this interface. GetRangeDatesUtil derives the
 * default from/to dates from it.
 */
package ru.briledex.portal.search.web.internal.interval.facet.portlet;

import com.liferay.portal.kernel.json.JSONArray;

public interface IntervalFacetPortletPreferences {

	String PREFERENCE_KEY_FREQUENCIES_VISIBLE = "frequenciesVisible";

	String PREFERENCE_KEY_PARAMETER_NAME = "parameterName";

	String PREFERENCE_KEY_HEADER_PORTLET = "headerPortlet";

	String PREFERENCE_KEY_DEFAULT_FROM = "defaultFrom";

	String PREFERENCE_KEY_DEFAULT_TO = "defaultTo";

	String PREFERENCE_DATE_FORMAT = "dateFormat";

	String PREFERENCE_IS_AVAILABLE_CLEAR = "isAvailableClear";

	String PREFERENCE_IS_ALLOW_INPUT_KEYDOWN = "isAllowInputKeydown";

	String PREFERENCE_IS_DAYS_BEFORE_MODE = "isDaysBeforeMode";

	String PREFERENCE_DAYS_NUMBER_BEFORE_TODAY = "daysNumberBeforeToday";

	/**
	 * Ranges are exposed both as a parsed JSONArray and as a raw string.
	 */
	String PREFERENCE_KEY_RANGES = "ranges";
	String PREFERENCE_DELTA_MODE = "deltaMode";

	String getParameterName();

	String getHeaderPortlet();

	String getDefaultFrom();

	String getDefaultTo();

	String getDateFormat();
 
	boolean isAvailableClear();

	JSONArray getRangesJSONArray();

	String getRangesString();

	boolean isAllowInputKeyDown();

	boolean isDaysBeforeMode();

	int getDaysNumberBefore();

	int deltaMode();

}
