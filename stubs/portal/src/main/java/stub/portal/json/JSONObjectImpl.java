/* Stand-in for the portal's JSONObject implementation (the portal host is not rebuilt), on Jackson. */
package stub.portal.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.liferay.portal.kernel.json.JSONObject;

public class JSONObjectImpl implements JSONObject {

	public JSONObjectImpl(ObjectNode objectNode) {
		_objectNode = objectNode;
	}

	@Override
	public String getString(String key) {
		return getString(key, "");
	}

	@Override
	public String getString(String key, String defaultValue) {
		JsonNode jsonNode = _objectNode.get(key);

		if ((jsonNode == null) || jsonNode.isNull()) {
			return defaultValue;
		}

		return jsonNode.asText();
	}

	@Override
	public boolean has(String key) {
		return _objectNode.has(key);
	}

	@Override
	public JSONObject put(String key, Object value) {
		_objectNode.set(key, toNode(value));

		return this;
	}

	@Override
	public String toJSONString() {
		return _objectNode.toString();
	}

	@Override
	public String toString() {
		return toJSONString();
	}

	static JsonNode toNode(Object value) {
		if (value instanceof JSONObjectImpl) {
			return ((JSONObjectImpl)value)._objectNode;
		}

		if (value instanceof JSONArrayImpl) {
			return ((JSONArrayImpl)value).arrayNode;
		}

		return JSONFactoryImpl.MAPPER.valueToTree(value);
	}

	private final ObjectNode _objectNode;

}
