package com.liferay.portal.security.sso.iam.exception;

import aQute.bnd.annotation.ProviderType;

import com.liferay.portal.kernel.exception.PortalException;

/**
 * Thrown when no token has the primary key, or no token matches a finder.
 */
@ProviderType
public class NoSuchTokenException extends PortalException {

	public NoSuchTokenException() {
	}

	public NoSuchTokenException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public NoSuchTokenException(String msg) {
		super(msg);
	}

	public NoSuchTokenException(Throwable cause) {
		super(cause);
	}
}
