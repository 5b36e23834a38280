/* Stand-in for the portal's JSONArray (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

public interface JSONArray {

	public JSONArray put(Object value);

	public String toJSONString();

}
