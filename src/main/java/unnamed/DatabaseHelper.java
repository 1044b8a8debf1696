package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local scanannal, takeimg and messagelist tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	public void onCreate(SQLiteDatabase db) {
		// 创建扫描表
		String createSqlAnnal = "CREATE TABLE scanannal ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "barname varchar(64), " + "bartype varchar(8), "
				+ "createtime varchar(32), " + "barimg BLOB, "
				+ "barmsg varchar(32), " + "state varchar(32), "
				+ "fwMsg varchar(512), " + "wlMsg varchar(512), "
				+ "beyondAreas varchar(12), " + "firmname varchar(128), "
				+ "itemname varchar(64), " + "brandname varchar(64), "
				+ "specification varchar(64), " + "companyId varchar(32), "
				+ "isbar varchar(2) DEFAULT 'Y' );";
		db.execSQL(createSqlAnnal);

		// 创建照像表
		String createSqlTakeImg = "CREATE TABLE takeimg ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "cachefile varchar(64), " + "upcontent varchar(128), "
				+ "code varchar(32), " + "imagefilename varchar(32), "
				+ "searchsn varchar(32) );";
		db.execSQL(createSqlTakeImg);

		// 创建消息表
		String createMsglist = "CREATE TABLE messagelist ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_name varchar(64), " + "msg_id varchar(32), "
				+ "msg_title varchar(64), " + "msg_body varchar(256), "
				+ "msg_state INTEGER, " + "msg_cid varchar(32), "
				+ "corp_name varchar(64), " + "corp_img_url varchar(64) );";
		db.execSQL(createMsglist);

	}

	/**
	 * Any version change drops all three tables and recreates them empty, so stored rows do not
	 * survive an upgrade.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS scanannal");
		db.execSQL("DROP TABLE IF EXISTS takeimg");
		db.execSQL("DROP TABLE IF EXISTS messagelist");
		onCreate(db);
	}

}
