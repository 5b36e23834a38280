/* Stand-in for the portal's StringBundler (the portal host is not rebuilt). */
package com.liferay.petra.string;

public class StringBundler {

	public static String concat(Object... objects) {
		StringBuilder sb = new StringBuilder();

		for (Object object : objects) {
			sb.append(object);
		}

		return sb.toString();
	}

}
