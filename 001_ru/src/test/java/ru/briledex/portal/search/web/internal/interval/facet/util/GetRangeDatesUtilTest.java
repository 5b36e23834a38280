/*
 * Checks the default interval dates the util derives from portlet preferences, in three ways: a
 * count of days before today, mode 3, and fixed dates. Each test builds in-memory preferences from
 * key/value pairs, wraps them in the interval facet preferences and reads "defaultFrom" and
 * "defaultTo" from the returned map.
 */
package ru.briledex.portal.search.web.internal.interval.facet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import ru.briledex.portal.search.web.internal.interval.facet.portlet.IntervalFacetPortletPreferencesImpl;

import stub.portal.portlet.MemoryPortletPreferences;

class GetRangeDatesUtilTest {

	@Test
	void daysBeforeTodayMode() {
		// With mode "1" and 10 days, "from" is today minus 10 days and "to" is today, both in ISO
		// form.
		Map<String, String> dates = _defaultRangesDates("deltaMode", "1", "daysNumberBeforeToday", "10");

		assertEquals(LocalDate.now().minusDays(10).toString(), dates.get("defaultFrom"));
		assertEquals(LocalDate.now().toString(), dates.get("defaultTo"));
	}

	@Test
	void previousYearToNowMode() {
		Map<String, String> dates = _defaultRangesDates("deltaMode", "3");

		int year = LocalDate.now().getYear();

		// Mode 3 spans from January 1 of the previous year to December 31 of the current year, so
		// "to" lies ahead of today.
		assertEquals((year - 1) + "-01-01", dates.get("defaultFrom"));
		assertEquals(year + "-12-31", dates.get("defaultTo"));
	}

	@Test
	void fixedDatesMode() {
		// With no deltaMode key, the stored dates come back as they were given.
		Map<String, String> dates = _defaultRangesDates("defaultFrom", "2024-02-01", "defaultTo", "2024-03-01");

		assertEquals("2024-02-01", dates.get("defaultFrom"));
		assertEquals("2024-03-01", dates.get("defaultTo"));
	}

	/**
	 * Arguments alternate key, value; an odd count makes keysAndValues[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private Map<String, String> _defaultRangesDates(String... keysAndValues) {
		Map<String, java.util.List<String>> values = new HashMap<>();

		// Each value is wrapped in a one-element list, the form the in-memory preferences take.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			values.put(keysAndValues[i], Arrays.asList(keysAndValues[i + 1]));
		}

		return GetRangeDatesUtil.getDefaultRangesDates(
			new IntervalFacetPortletPreferencesImpl(Optional.of(new MemoryPortletPreferences(values))));
	}

}
