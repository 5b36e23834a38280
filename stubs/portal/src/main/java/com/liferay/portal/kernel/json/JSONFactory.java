/* Stand-in for the portal's JSONFactory (the portal host is not rebuilt). */
package com.liferay.portal.kernel.json;

public interface JSONFactory {

	public JSONArray createJSONArray();

	public JSONArray createJSONArray(String json) throws JSONException;

	public JSONObject createJSONObject();

	public Object deserialize(String json);

	public String serialize(Object object);

}
