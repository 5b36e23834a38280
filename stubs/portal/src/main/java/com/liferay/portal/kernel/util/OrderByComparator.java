/* Stand-in for the portal's OrderByComparator (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

import java.util.Comparator;

public abstract class OrderByComparator<T> implements Comparator<T> {
}
