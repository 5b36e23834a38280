/* Stand-in for the portal's StringPool (the portal host is not rebuilt). */
package com.liferay.petra.string;

public class StringPool {

	public static final String BLANK = "";

}
