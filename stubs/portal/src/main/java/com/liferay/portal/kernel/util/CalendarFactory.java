/* Stand-in for the portal's CalendarFactory (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.util.Calendar;

public interface CalendarFactory {

	public Calendar getCalendar();

}
