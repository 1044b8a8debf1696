package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

import java.math.BigDecimal;

/**
 * The one access point to the local database. Failures are logged and reported as null (queries)
 * or false (statements), never thrown.
 */
public class DatabaseAccess {
	private static final String TAG = "DatabaseAccess";
	private final SQLiteDatabase db;

	public DatabaseAccess(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Runs a query with its arguments bound as text. Returns null only when the SQL fails.
	 */
	public QueryResult querySql(String sql, Object... args) {
		Cursor c = null;
		try {
			c = args == null || args.length == 0 ? db.rawQuery(sql, null) : db.rawQueryWithFactory(
					new SQLiteDatabase.CursorFactory() {
						@Override
						public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String table,
								SQLiteQuery query) {
							for (int i = 0; i < args.length; i++) {
								if (args[i] == null) {
									query.bindNull(i + 1);
								} else {
									query.bindString(i + 1, String.valueOf(args[i]));
								}
							}
							return new SQLiteCursor(driver, table, query);
						}
					}, sql, null, null);
			String[] cols = c.getColumnNames();
			String[][] data = new String[c.getCount()][];
			int row = 0;
			while (c.moveToNext()) {
				String[] cells = new String[cols.length];
				for (int i = 0; i < cols.length; i++) {
					// a REAL cell as its double, written plainly: getString keeps only six digits
					cells[i] = c.getType(i) == Cursor.FIELD_TYPE_FLOAT
							? BigDecimal.valueOf(c.getDouble(i)).stripTrailingZeros().toPlainString()
							: c.getString(i);
				}
				data[row++] = cells;
			}
			return new QueryResult(cols, data);
		} catch (Exception e) {
			Log.e(TAG, sql, e);
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public boolean execSql(String sql) {
		try {
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			Log.e(TAG, sql, e);
			return false;
		}
	}

	public boolean execSql(String sql, Object... bindArgs) {
		try {
			db.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
			return true;
		} catch (Exception e) {
			Log.e(TAG, sql, e);
			return false;
		}
	}

	/**
	 * Runs the statements in one transaction, skipping blank ones; the first failure rolls all
	 * back.
	 */
	public boolean execSql(String[] sqls) {
		return execSql(sqls, new Object[sqls.length][]);
	}

	/**
	 * Runs statement i with the bind values args[i] (null = none), all in one transaction,
	 * skipping blank ones; the first failure rolls all back.
	 */
	public boolean execSql(String[] sqls, Object[][] args) {
		db.beginTransaction();
		try {
			for (int i = 0; i < sqls.length; i++) {
				if (sqls[i] != null && sqls[i].trim().length() > 0) {
					db.execSQL(sqls[i], args[i] == null ? new Object[0] : args[i]);
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "batch", e);
			return false;
		} finally {
			db.endTransaction();
		}
	}
}
