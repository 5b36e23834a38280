/* Stand-in for the portal's portlet preferences (the portal host is not rebuilt): kept in memory. */
package stub.portal.portlet;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletPreferences;

public class MemoryPortletPreferences implements PortletPreferences {

	public MemoryPortletPreferences(Map<String, List<String>> values) {
		values.forEach(
			(key, keyValues) -> _values.put(
				key, keyValues.toArray(new String[0])));
	}

	@Override
	public Map<String, String[]> getMap() {
		return Collections.unmodifiableMap(_values);
	}

	@Override
	public Enumeration<String> getNames() {
		return Collections.enumeration(_values.keySet());
	}

	@Override
	public String getValue(String key, String def) {
		String[] values = _values.get(key);

		return ((values == null) || (values.length == 0)) ? def : values[0];
	}

	@Override
	public String[] getValues(String key, String[] def) {
		return _values.getOrDefault(key, def);
	}

	@Override
	public boolean isReadOnly(String key) {
		// Never read-only here, though the Portlet API allows read-only preferences.
		return false;
	}

	@Override
	public void reset(String key) {
		_values.remove(key);
	}

	@Override
	public void setValue(String key, String value) {
		setValues(key, value);
	}

	@Override
	public void setValues(String key, String... values) {
		_values.put(key, values);
	}

	/**
	 * Persists nothing; the Portlet API's store writes values to a persistent store.
	 */
	@Override
	public void store() {
	}

	private final Map<String, String[]> _values = new LinkedHashMap<>();

}
