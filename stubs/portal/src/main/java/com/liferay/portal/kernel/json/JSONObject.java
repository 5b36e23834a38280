/* Stand-in for the portal's JSONObject (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

public interface JSONObject {

	public JSONObject put(String key, Object value);

	public String toJSONString();

}
