/* Stand-in for the portal's DateFormatFactoryUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.text.SimpleDateFormat;

public class DateFormatFactoryUtil {

	public static DateFormatFactory getDateFormatFactory() {
		return SimpleDateFormat::new;
	}

}
