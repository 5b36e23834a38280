/* Stand-in for the portal's ServiceWrapper (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

public interface ServiceWrapper<T> {

	public T getWrappedService();

	public void setWrappedService(T service);

}
