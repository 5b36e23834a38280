/* Stand-in for the portal's ServletResponseUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class ServletResponseUtil {

	public static void write(HttpServletResponse httpServletResponse, String s)
		throws IOException {

		httpServletResponse.getWriter().write(s);
		httpServletResponse.flushBuffer();
	}

}
