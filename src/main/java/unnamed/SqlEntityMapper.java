package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies one result row into a bean: each column goes to the one-argument public setter named
 * "set" + column (case-insensitive), converted to the setter's type. Unknown columns, empty and
 * unparsable values leave the bean unchanged.
 */
public class SqlEntityMapper {

	public static void SQL2VB(String[] colNames, String[] row, Object entity) {
		Method[] methods = entity.getClass().getMethods();
		for (int i = 0; i < colNames.length && i < row.length; i++) {
			String value = row[i];
			if (colNames[i] == null || value == null || value.length() == 0) {
				continue;
			}
			for (Method m : methods) {
				if (m.getParameterTypes().length == 1 && m.getName().equalsIgnoreCase("set" + colNames[i])) {
					try {
						Object arg = convert(value, m.getParameterTypes()[0]);
						if (arg != null) {
							m.invoke(entity, arg);
							break;
						}
					} catch (Exception e) {
						// unparsable value: field stays as it was
					}
				}
			}
		}
	}

	/**
	 * One new bean (no-argument constructor) per row; an empty list for null or no rows.
	 */
	static <T> List<T> toList(QueryResult qr, Class<T> type) {
		List<T> list = new ArrayList<T>();
		if (qr != null) {
			for (String[] row : qr.getData()) {
				try {
					T entity = type.newInstance();
					SQL2VB(qr.getColsName(), row, entity);
					list.add(entity);
				} catch (Exception e) {
					throw new IllegalArgumentException(type.getName(), e);
				}
			}
		}
		return list;
	}

	private static Object convert(String v, Class<?> t) {
		if (t == String.class) {
			return v;
		}
		if (t == int.class || t == Integer.class) {
			return (int) Double.parseDouble(v.trim());
		}
		if (t == double.class || t == Double.class) {
			return Double.parseDouble(v.trim());
		}
		if (t == boolean.class || t == Boolean.class) {
			return v.trim().equals("1") || v.trim().equalsIgnoreCase("true");
		}
		return null;
	}
}
