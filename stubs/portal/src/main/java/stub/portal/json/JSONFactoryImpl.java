/* Stand-in for the portal's JSON factory implementation (the portal host is not rebuilt), on Jackson. */
package stub.portal.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.node.ArrayNode;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONException;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONObject;

import java.io.IOException;

public class JSONFactoryImpl implements JSONFactory {

	@Override
	public JSONArray createJSONArray() {
		return new JSONArrayImpl(MAPPER.createArrayNode());
	}

	@Override
	public JSONArray createJSONArray(String json) throws JSONException {
		try {
			return new JSONArrayImpl((ArrayNode)MAPPER.readTree(json));
		}
		catch (IOException | ClassCastException exception) {
			throw new JSONException(exception);
		}
	}

	@Override
	public JSONObject createJSONObject() {
		return new JSONObjectImpl(MAPPER.createObjectNode());
	}

	// The JSON names each object's class, so deserialize gives back the object serialize was given.
	@Override
	public Object deserialize(String json) {
		try {
			return _typedMapper.readValue(json, Object.class);
		}
		catch (IOException ioException) {
			throw new IllegalArgumentException(ioException);
		}
	}

	@Override
	public String serialize(Object object) {
		try {
			return _typedMapper.writeValueAsString(object);
		}
		catch (IOException ioException) {
			throw new IllegalArgumentException(ioException);
		}
	}

	static final ObjectMapper MAPPER = new ObjectMapper();

	private final ObjectMapper _typedMapper = new ObjectMapper(
	).setVisibility(
		PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE
	).setVisibility(
		PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY
	).activateDefaultTyping(
		BasicPolymorphicTypeValidator.builder(
		).allowIfBaseType(
			Object.class
		).build(),
		ObjectMapper.DefaultTyping.EVERYTHING, JsonTypeInfo.As.PROPERTY
	);

}
