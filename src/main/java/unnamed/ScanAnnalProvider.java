/*
 * Serves the scan history table through the ContentProvider API. Each call opens the writable
 * database from the application's DatabaseHelper and runs the matching SQLiteDatabase method on
 * the scanannal table.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cytera.gjp.android.conf.MyApplication;

/**
 * The scan history (table scanannal of the application's DatabaseHelper) at
 * ScanAnnalContract.CONTENT_URI.
 */
public class ScanAnnalProvider extends ContentProvider {

	private static final String TABLE = "scanannal";

	@Override
	public boolean onCreate() {
		// No setup happens here; the database is fetched on each call.
		return true;
	}

	/** Looked up late: the application creates its DatabaseHelper after the providers. */
	private SQLiteDatabase getDatabase() {
		return ((MyApplication) getContext().getApplicationContext()).dbManager
				.getWritableDatabase();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// The uri is not examined, so every URI reaches the same table; no grouping is applied.
		return getDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.scanannal";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = getDatabase().insert(TABLE, null, values);
		// SQLiteDatabase.insert returns -1 on failure, so null is returned and observers are not
		// notified.
		if (id < 0) {
			return null;
		}
		// Only inserts notify observers; delete and update return counts without notifying.
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return getDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return getDatabase().update(TABLE, values, selection, selectionArgs);
	}
}
