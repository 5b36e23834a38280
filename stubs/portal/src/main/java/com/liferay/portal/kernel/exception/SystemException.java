/* Stand-in for the portal's SystemException (the portal host is not rebuilt). */
package com.liferay.portal.kernel.exception;

public class SystemException extends Exception {

	public SystemException(Throwable cause) {
		super(cause);
	}

}
