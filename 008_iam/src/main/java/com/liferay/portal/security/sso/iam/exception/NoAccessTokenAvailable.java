/*
 * Checked PortalException subclass whose four constructors only pass an optional message and cause
 * to the parent, adding no state or behavior.
 */
package com.liferay.portal.security.sso.iam.exception;

import aQute.bnd.annotation.ProviderType;

import com.liferay.portal.kernel.exception.PortalException;

@ProviderType
public class NoAccessTokenAvailable extends PortalException {

	public NoAccessTokenAvailable() {
	}

	public NoAccessTokenAvailable(String msg, Throwable cause) {
		super(msg, cause);
	}

	public NoAccessTokenAvailable(String msg) {
		super(msg);
	}

	public NoAccessTokenAvailable(Throwable cause) {
		super(cause);
	}
}
