/* Stand-in for the portal's JSONFactoryUtil (the portal host is not rebuilt): JSON done with Jackson. */
package com.liferay.portal.kernel.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class JSONFactoryUtil {

	public static JSONArray createJSONArray() {
		return _jsonFactory.createJSONArray();
	}

	public static JSONObject createJSONObject() {
		return _jsonFactory.createJSONObject();
	}

	public static Object deserialize(String json) {
		return _jsonFactory.deserialize(json);
	}

	public static JSONFactory getJSONFactory() {
		return _jsonFactory;
	}

	public static String serialize(Object object) {
		return _jsonFactory.serialize(object);
	}

	private static JsonNode _toNode(Object value) {
		if (value instanceof JSONNode) {
			return ((JSONNode)value)._node;
		}

		return _objectMapper.valueToTree(value);
	}

	private static final ObjectMapper _objectMapper = new ObjectMapper();

	// Serialized objects keep their class names, so deserialize gives back
	// objects of the same classes.

	private static final ObjectMapper _typedObjectMapper = new ObjectMapper(
	).setVisibility(
		PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE
	).setVisibility(
		PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY
	).activateDefaultTypingAsProperty(
		LaissezFaireSubTypeValidator.instance,
		ObjectMapper.DefaultTyping.NON_FINAL, "javaClass"
	);

	private static final JSONFactory _jsonFactory = new JSONFactory() {

		@Override
		public JSONArray createJSONArray() {
			return new JSONNode(_objectMapper.createArrayNode());
		}

		@Override
		public JSONObject createJSONObject() {
			return new JSONNode(_objectMapper.createObjectNode());
		}

		@Override
		public Object deserialize(String json) {
			try {
				return _typedObjectMapper.readValue(json, Object.class);
			}
			catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}

		@Override
		public String serialize(Object object) {
			try {
				return _typedObjectMapper.writeValueAsString(object);
			}
			catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}

	};

	private static class JSONNode implements JSONArray, JSONObject {

		@Override
		public JSONArray put(Object value) {
			((ArrayNode)_node).add(_toNode(value));

			return this;
		}

		@Override
		public JSONObject put(String key, Object value) {
			((ObjectNode)_node).set(key, _toNode(value));

			return this;
		}

		@Override
		public String toJSONString() {
			return _node.toString();
		}

		@Override
		public String toString() {
			return toJSONString();
		}

		private JSONNode(JsonNode node) {
			_node = node;
		}

		private final JsonNode _node;

	}

}
