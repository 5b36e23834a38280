/* Stand-in for the portal's Accessor (the portal host is not rebuilt). */
package com.liferay.portal.kernel.util;

public interface Accessor<T, A> {

	public A get(T t);

	public Class<A> getAttributeClass();

	public Class<T> getTypeClass();

}
