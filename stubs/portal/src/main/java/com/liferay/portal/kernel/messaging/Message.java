/* Stand-in for the portal's message-bus Message (the portal host is not rebuilt). */
package com.liferay.portal.kernel.messaging;

import java.io.Serializable;

/**
 * Holds only a destination name and payload, whereas the portal's Message also carries keyed
 * values.
 */
public class Message implements Serializable {

	public String getDestinationName() {
		return _destinationName;
	}

	public Object getPayload() {
		return _payload;
	}

	public void setDestinationName(String destinationName) {
		_destinationName = destinationName;
	}

	public void setPayload(Object payload) {
		_payload = payload;
	}

	@Override
	public String toString() {
		return "{destinationName=" + _destinationName + ", payload=" +
			_payload + "}";
	}

	private String _destinationName;
	private Object _payload;

}
