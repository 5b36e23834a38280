/* Stand-in for the portal's CalendarFactoryUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.util.Calendar;

public class CalendarFactoryUtil {

	public static CalendarFactory getCalendarFactory() {
		return Calendar::getInstance;
	}

}
