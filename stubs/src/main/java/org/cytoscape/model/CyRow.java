// Stand-in for the Cytoscape host's API (not the real Cytoscape): one table row, column name -> value.
package org.cytoscape.model;

import java.util.HashMap;
import java.util.Map;

public class CyRow {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public <T> T get(String column, Class<? extends T> type) {
		return type.cast(values.get(column));
	}

	public void set(String column, Object value) {
		values.put(column, value);
	}
}
