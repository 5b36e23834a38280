/* Stand-in for the portal's ExpandoBridge, the custom fields of a model (the portal host is not rebuilt). */
package com.liferay.expando.kernel.model;

import java.io.Serializable;

public interface ExpandoBridge {

	public Serializable getAttribute(String name, boolean secure);

}
