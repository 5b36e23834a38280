/*
 * Works out the default from and to dates of the interval facet according to the portlet's delta
 * mode. It returns them in a map under the keys defaultFrom and defaultTo.
 */
package ru.briledex.portal.search.web.internal.interval.facet.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetWebKeys;
import ru.briledex.portal.search.web.internal.interval.facet.portlet.IntervalFacetPortletPreferences;

public class GetRangeDatesUtil {

    public static Map<String, String> getDefaultRangesDates(IntervalFacetPortletPreferences facetPreferences) {
        String defaultFrom = "";
        String defaultTo = "";

        // In days-before-today mode, to is today's date and from is today moved back by the
        // configured number of days. For example, 7 gives a from date one week earlier, and
        // Calendar.add carries the change across month and year boundaries.
        if (facetPreferences.deltaMode() == IntervalFacetWebKeys.USE_DAYS_BEFORE_TODAY) {
            Calendar gregorianCalendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
            defaultTo = sdf.format(gregorianCalendar.getTime());
            gregorianCalendar.add(Calendar.DAY_OF_MONTH, -1 * facetPreferences.getDaysNumberBefore());
            defaultFrom = sdf.format(gregorianCalendar.getTime());
        } else if (facetPreferences.deltaMode() == IntervalFacetWebKeys.USE_PREVIOUS_YEAR_TO_NOW) {
            // Previous-year mode spans two whole calendar years. With current year Y, from is
            // (Y-1)-01-01 and to is Y-12-31, so the range includes the rest of the current year.
            Calendar today = Calendar.getInstance();
            int currentYearValue = today.get(Calendar.YEAR);
            int prevYearValue = currentYearValue - 1;
            defaultFrom = prevYearValue + "-01-01";
            defaultTo = currentYearValue + "-12-31";
        } else {
            // Any other mode passes the stored preference values through unchanged.
            defaultFrom = facetPreferences.getDefaultFrom();
            defaultTo = facetPreferences.getDefaultTo();
        }

        Map<String, String> result = new HashMap<>();
        result.put("defaultFrom", defaultFrom);
        result.put("defaultTo", defaultTo);

        return result;
    }
}
