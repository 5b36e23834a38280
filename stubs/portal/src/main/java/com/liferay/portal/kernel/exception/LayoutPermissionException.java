/* Stand-in for the portal's LayoutPermissionException (the portal host is not rebuilt). */
package com.liferay.portal.kernel.exception;

public class LayoutPermissionException extends PortalException {

	public LayoutPermissionException(String msg) {
		super(msg);
	}

}
