/* Stand-in for the portal's JSONObject (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

public interface JSONObject {

	public String getString(String key);

	public String getString(String key, String defaultValue);

	public boolean has(String key);

	public JSONObject put(String key, Object value);

	public String toJSONString();

}
