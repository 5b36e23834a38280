/* Stand-in for the portal's JSONArray implementation (the portal host is not rebuilt), on Jackson. */
package stub.portal.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JSONArrayImpl implements JSONArray {

	public JSONArrayImpl(ArrayNode arrayNode) {
		this.arrayNode = arrayNode;
	}

	@Override
	public JSONObject getJSONObject(int index) {
		JsonNode jsonNode = arrayNode.get(index);

		return (jsonNode instanceof ObjectNode) ?
			new JSONObjectImpl((ObjectNode)jsonNode) : null;
	}

	@Override
	public String getString(int index) {
		return arrayNode.get(index).asText();
	}

	@Override
	public Iterator<Object> iterator() {
		List<Object> values = new ArrayList<>();

		for (int i = 0; i < length(); i++) {
			JSONObject jsonObject = getJSONObject(i);

			values.add((jsonObject != null) ? jsonObject : getString(i));
		}

		return values.iterator();
	}

	@Override
	public int length() {
		return arrayNode.size();
	}

	@Override
	public JSONArray put(Object value) {
		arrayNode.add(JSONObjectImpl.toNode(value));

		return this;
	}

	@Override
	public String toJSONString() {
		return arrayNode.toString();
	}

	@Override
	public String toString() {
		return toJSONString();
	}

	final ArrayNode arrayNode;

}
