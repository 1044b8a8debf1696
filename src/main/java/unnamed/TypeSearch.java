package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The search of one basic-type table (accounts, departments, warehouses, employees, partners): a
 * filter matches code, pinyin or full name (columns &lt;letter&gt;usercode, namepy, fullname) at any
 * level; an empty filter gives the top level (leveal=1). Only rows meeting keep are searched; rows
 * come ordered by &lt;letter&gt;typeid.
 */
final class TypeSearch<T> {

	private final DatabaseAccess dbCommon;
	private final String select;
	private final String table;
	private final String alias;
	private final String letter;
	private final String keep;
	private final Class<T> type;

	/**
	 * @param select the row query before its WHERE (columns, table, joins)
	 * @param table the table counted, with its alias if any ("employee e")
	 * @param alias the table's alias with its dot ("e."), or ""
	 * @param letter the table's column prefix ("a" for ausercode)
	 * @param keep the condition every searched row meets
	 */
	TypeSearch(DatabaseAccess dbCommon, String select, String table, String alias, String letter,
			String keep, Class<T> type) {
		this.dbCommon = dbCommon;
		this.select = select;
		this.table = table;
		this.alias = alias;
		this.letter = letter;
		this.keep = keep;
		this.type = type;
	}

	private String where(String filter) {
		String col = alias + letter;
		return " WHERE " + keep + (filter.length() > 0 ? " AND (" + col + "usercode LIKE ? OR " + col
				+ "namepy LIKE ? OR " + col + "fullname LIKE ?)" : " AND " + alias + "leveal=1");
	}

	private static Object[] args(String filter, Object... more) {
		List<Object> all = new ArrayList<Object>();
		if (filter.length() > 0) {
			String like = "%" + filter + "%";
			Collections.addAll(all, like, like, like);
		}
		Collections.addAll(all, more);
		return all.toArray();
	}

	/**
	 * The number of matches; and is a further condition or "", with its values.
	 */
	int count(String filter, String and, Object... andArgs) {
		QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM " + table + where(filter) + and, args(filter, andArgs));
		if (qr == null || qr.getRows() <= 0) {
			return 0;
		}
		return Integer.parseInt(qr.getData()[0][0]);
	}

	/**
	 * The first match, or null; and is a further condition (" AND ...") or "", with its values.
	 */
	T first(String filter, String and, Object... andArgs) {
		List<T> list = SqlEntityMapper.toList(dbCommon.querySql(select + where(filter) + and
				+ " ORDER BY " + alias + letter + "typeid LIMIT 1", args(filter, andArgs)), type);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches. and is a further condition or "", with
	 * its values.
	 */
	List list(String filter, int start, int rows, String and, Object... andArgs) {
		Object[] more = Arrays.copyOf(andArgs, andArgs.length + 2);
		more[andArgs.length] = start;
		more[andArgs.length + 1] = rows;
		List<T> list = SqlEntityMapper.toList(dbCommon.querySql(select + where(filter) + and
				+ " ORDER BY " + alias + letter + "typeid LIMIT ?, ?", args(filter, more)), type);
		return list.isEmpty() ? null : list;
	}
}
