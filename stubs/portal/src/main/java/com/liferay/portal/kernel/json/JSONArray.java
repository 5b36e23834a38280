/* Stand-in for the portal's JSONArray (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

public interface JSONArray extends Iterable<Object> {

	public JSONObject getJSONObject(int index);

	public String getString(int index);

	public int length();

	public JSONArray put(Object value);

	public String toJSONString();

}
