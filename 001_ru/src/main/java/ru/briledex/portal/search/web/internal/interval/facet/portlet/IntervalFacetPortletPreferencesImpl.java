/*
 * Reads the interval facet's settings from portlet preferences through PortletPreferencesHelper,
 * pairing each key with a fixed default; a missing or blank preference therefore yields that
 * default.
 */
package ru.briledex.portal.search.web.internal.interval.facet.portlet;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONException;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.search.web.internal.util.PortletPreferencesHelper;

import java.util.Optional;

import javax.portlet.PortletPreferences;

import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetWebKeys;

public class IntervalFacetPortletPreferencesImpl implements IntervalFacetPortletPreferences {

	public IntervalFacetPortletPreferencesImpl(Optional<PortletPreferences> portletPreferencesOptional) {
		_portletPreferencesHelper = new PortletPreferencesHelper(portletPreferencesOptional);
	}

	@Override
	public String getParameterName() {
		// Defaults to modified, which the portlet uses as the prefix of its From and To request
		// parameters.
		return _portletPreferencesHelper.getString(PREFERENCE_KEY_PARAMETER_NAME, "modified");
	}

	@Override
	public String getHeaderPortlet() {
		return _portletPreferencesHelper.getString(PREFERENCE_KEY_HEADER_PORTLET, "");
	}

	@Override
	public String getDefaultFrom() {
		return _portletPreferencesHelper.getString(PREFERENCE_KEY_DEFAULT_FROM, "");
	}

	@Override
	public String getDefaultTo() {
		return _portletPreferencesHelper.getString(PREFERENCE_KEY_DEFAULT_TO, "");
	}

	@Override
	public String getDateFormat() {
		return _portletPreferencesHelper.getString(PREFERENCE_DATE_FORMAT, "yyyy-MM-dd");
	}

	@Override
	public boolean isAvailableClear() {
		// Only "true", in any case, reads as true, so a stored "yes" turns this off despite the
		// true default.
		return _portletPreferencesHelper.getBoolean(PREFERENCE_IS_AVAILABLE_CLEAR, true);
	}

	/**
	 * An unreadable ranges value gives no ranges.
	 */
	@Override
	public JSONArray getRangesJSONArray() {
		try {
			// A blank ranges preference gives the four default aliases, while a stored "[]" is not
			// blank and gives no ranges.
			return JSONFactoryUtil.createJSONArray(getRangesString());
		}
		catch (JSONException jsonException) {
			return JSONFactoryUtil.createJSONArray();
		}
	}

	@Override
	public String getRangesString() {
		return _portletPreferencesHelper.getString(PREFERENCE_KEY_RANGES, _DEFAULT_RANGES);
	}

	@Override
	public boolean isAllowInputKeyDown() {
		return _portletPreferencesHelper.getBoolean(PREFERENCE_IS_ALLOW_INPUT_KEYDOWN, false);
	}

	@Override
	public boolean isDaysBeforeMode() {
		return _portletPreferencesHelper.getBoolean(PREFERENCE_IS_DAYS_BEFORE_MODE, false);
	}

	@Override
	public int getDaysNumberBefore() {
		// A non-numeric value such as "30d" falls back to 30, while " 7 " reads 7 after trimming.
		return _portletPreferencesHelper.getInteger(PREFERENCE_DAYS_NUMBER_BEFORE_TODAY, 30);
	}

	@Override
	public int deltaMode() {
		return _portletPreferencesHelper.getInteger(PREFERENCE_DELTA_MODE, IntervalFacetWebKeys.USE_FIXED_DATES);
	}

	/**
	 * Four aliases, each labelled with its own name, which DateRangeFactory turns into bracketed
	 * ranges ending at a given moment; past-hour is not among them.
	 */
	private static final String _DEFAULT_RANGES =
		"[{\"label\": \"past-24-hours\", \"range\": \"past-24-hours\"}, " +
			"{\"label\": \"past-week\", \"range\": \"past-week\"}, " +
				"{\"label\": \"past-month\", \"range\": \"past-month\"}, " +
					"{\"label\": \"past-year\", \"range\": \"past-year\"}]";

	private final PortletPreferencesHelper _portletPreferencesHelper;

}
