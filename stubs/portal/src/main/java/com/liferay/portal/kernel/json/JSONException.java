/* Stand-in for the portal's JSONException (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

import com.liferay.portal.kernel.exception.PortalException;

public class JSONException extends PortalException {

	public JSONException(Throwable cause) {
		super(cause);
	}

}
