/* Stand-in for the portal's DateFormatFactory (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.text.DateFormat;

public interface DateFormatFactory {

	public DateFormat getSimpleDateFormat(String pattern);

}
