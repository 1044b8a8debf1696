package unnamed;

import java.util.HashMap;

/**
 * Column lists read from column settings files, by key.
 */
public class ColumnRegistry {
	private static final HashMap<String, ColumnInfo[]> columns = new HashMap<String, ColumnInfo[]>();

	public static void setColumnValue(String key, ColumnInfo[] value) {
		columns.put(key, value);
	}
}
