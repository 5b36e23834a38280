/* Stand-in for the portal's ArrayUtil (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

public class ArrayUtil {

	public static long[] toArray(Long[] array) {
		long[] newArray = new long[array.length];

		for (int i = 0; i < array.length; i++) {
			newArray[i] = array[i];
		}

		return newArray;
	}

}
