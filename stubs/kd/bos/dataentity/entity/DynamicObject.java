package kd.bos.dataentity.entity;

import java.util.Map;

/**
 * Stand-in for the platform's data entity: one row, its field values by name.
 */
public class DynamicObject {
	private final Map<String, Object> values;

	public DynamicObject(Map<String, Object> values) {
		this.values = values;
	}

	public String getString(String name) {
		Object value = values.get(name);
		return value == null ? null : value.toString();
	}
}
