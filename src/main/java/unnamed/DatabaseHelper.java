/*
 * Creates the local SQLite database through SQLiteOpenHelper. The helper calls onCreate for a new
 * file and onUpgrade when the stored version is lower than the one given to the constructor.
 * onCreate builds scanannal, takeimg and messagelist with plain CREATE TABLE, then runs each
 * SCHEMA statement, all of which use IF NOT EXISTS. onUpgrade drops only the first three tables
 * and reruns onCreate, so the business tables and their rows survive an upgrade while the other
 * three start empty. getDbcommon hands every caller one shared DatabaseAccess over the writable
 * connection.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local database: the scanannal, takeimg and messagelist tables and every table of the
 * business data (see SCHEMA).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database inside the app's database directory when it is passed as the name
	 * argument.
	 */
	public static final String DB_NAME = "gjp.db";
	/**
	 * When passed as the version, raising this value makes SQLiteOpenHelper call onUpgrade once on
	 * devices that hold an older file.
	 */
	public static final int DB_VERSION = 1;

	/**
	 * Business tables. The positional INSERT/REPLACE statements of SyncDataHelper.InsertTo*
	 * rely on the exact column order of the downloaded tables.
	 */
	private static final String[] SCHEMA = {
			"CREATE TABLE IF NOT EXISTS ptype (ptypeid TEXT PRIMARY KEY, ParId TEXT, leveal INTEGER, psonnum INTEGER, soncount INTEGER, pusercode TEXT, pfullname TEXT, pname TEXT, Standard TEXT, deleted INTEGER DEFAULT 0, pnamepy TEXT, isStop INTEGER DEFAULT 0, LastBuyPrice REAL, updatetag INTEGER, punitname TEXT, ModifiedOn TEXT, Type TEXT)",
			"CREATE TABLE IF NOT EXISTS btype (btypeid TEXT PRIMARY KEY, ParId TEXT, leveal INTEGER, bsonnum INTEGER, soncount INTEGER, busercode TEXT, bfullname TEXT, bname TEXT, bnamepy TEXT, isStop INTEGER DEFAULT 0, updatetag INTEGER, deleted INTEGER DEFAULT 0, arTotal REAL, apTotal REAL, ModifiedOn TEXT, isClient INTEGER NOT NULL DEFAULT 9)",
			"CREATE TABLE IF NOT EXISTS Department (dtypeid TEXT PRIMARY KEY, ParId TEXT, leveal INTEGER, dsonnum INTEGER, soncount INTEGER, dusercode TEXT, dfullname TEXT, deleted INTEGER DEFAULT 0, dnamepy TEXT, updatetag INTEGER, ModifiedOn TEXT)",
			"CREATE TABLE IF NOT EXISTS employee (etypeid TEXT PRIMARY KEY, ParId TEXT, leveal INTEGER, esonnum INTEGER, soncount INTEGER, eusercode TEXT, efullname TEXT, enamepy TEXT, Department TEXT, deleted INTEGER DEFAULT 0, Tel TEXT, isStop INTEGER DEFAULT 0, updatetag INTEGER, ModifiedOn TEXT)",
			"CREATE TABLE IF NOT EXISTS Stock (ktypeid TEXT PRIMARY KEY, ParId TEXT, leveal INTEGER, ksonnum INTEGER, soncount INTEGER, kusercode TEXT, kfullname TEXT, deleted INTEGER DEFAULT 0, knamepy TEXT, isStop INTEGER DEFAULT 0, updatetag INTEGER, ModifiedOn TEXT)",
			"CREATE TABLE IF NOT EXISTS atype (atypeid TEXT PRIMARY KEY, ParId TEXT, leveal INTEGER, asonnum INTEGER, ausercode TEXT, afullname TEXT, anamepy TEXT, soncount INTEGER, deleted INTEGER DEFAULT 0, aname TEXT, isStop INTEGER DEFAULT 0, ModifiedOn TEXT)",
			"CREATE TABLE IF NOT EXISTS GoodsStocks (PtypeId TEXT, KtypeId TEXT, Qty REAL, Price REAL, Total REAL, ModifiedOn TEXT, PRIMARY KEY (PtypeId, KtypeId))",
			"CREATE TABLE IF NOT EXISTS xw_PtypeUnit (PTypeId TEXT, Ordid INTEGER, URate REAL, IsBase INTEGER, Unit1 TEXT, UnitBarCode TEXT, Comment TEXT, ModifiedOn TEXT, PRIMARY KEY (PTypeId, Ordid))",
			"CREATE TABLE IF NOT EXISTS xw_P_PtypePrice (PTypeId TEXT, PRTypeId TEXT, UnitID TEXT, Price REAL, Comment TEXT, ModifiedOn TEXT, Reserved TEXT, PRIMARY KEY (PTypeId, PRTypeId, UnitID))",
			"CREATE TABLE IF NOT EXISTS xw_P_PriceType (PRTypeId TEXT PRIMARY KEY, PRName TEXT, Comment TEXT, ModifiedOn TEXT)",
			"CREATE TABLE IF NOT EXISTS xw_PtypeBarCode (PTypeId TEXT, BarCode TEXT, UnitID TEXT, Comment TEXT, ModifiedOn TEXT, Reserved TEXT, PRIMARY KEY (PTypeId, BarCode))",
			"CREATE TABLE IF NOT EXISTS xw_P_PtypeBPrice (BTypeId varchar(25) PRIMARY KEY not null, PRTypeId varchar(50) not null)",
			"CREATE TABLE IF NOT EXISTS GoodsStocksInLocal (PtypeId TEXT, KtypeId TEXT, QtyChangedInLocal REAL DEFAULT 0, QtyUpload REAL DEFAULT 0, PRIMARY KEY (PtypeId, KtypeId))",
			"CREATE TABLE IF NOT EXISTS BtypeLocation (BtypeID varchar(25) PRIMARY KEY not null, Lng numeric(22,10) null, Lat numeric(22,10) null, NeedUpdate int null, ModifiedOn datetime null, IsUpload int default 0)",
			"CREATE TABLE IF NOT EXISTS MobileCheckIn (CheckInID varchar(36) PRIMARY KEY not null, BtypeID varchar(25) not null, IsClient int default 0, OperaterID varchar(25) not null, CheckIn_Lng numeric(22,10) default 0, CheckIn_Lat numeric(22,10) default 0, CheckIn_DateTime datetime null, AddressDesc varchar(100) null, UpdateBLocation int default 0, IsUpload int default 0, CheckOut_Lng numeric(22,10) default 0, CheckOut_Lat numeric(22,10) default 0, CheckOut_DateTime datetime null, State int default 0)",
			"CREATE TABLE IF NOT EXISTS OperaterLocation (CoordinateUid varchar(36) not null, OperaterID varchar(25) not null, CreatedOn datetime not null, Lng double default 0, Lat double default 0, IsUpload int default 0)",
			"CREATE TABLE IF NOT EXISTS Dlyndx (Vchcode INTEGER PRIMARY KEY, VchType INTEGER, Date TEXT, Number TEXT, etypeid TEXT, DeptID TEXT, btypeid TEXT, GatheringDate TEXT, ktypeid TEXT, summary TEXT, Comment TEXT, Discount REAL DEFAULT 1, Total REAL DEFAULT 0, ChangeTotal REAL DEFAULT 0, atypeid TEXT, aTotal REAL DEFAULT 0, FeeBtypeID TEXT, FeeTotal REAL DEFAULT 0, Feeatypeid TEXT, FeePayTotal REAL DEFAULT 0, ISUpload INTEGER DEFAULT 0, IsHang INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS BakDly (Vchcode INTEGER, PtypeId TEXT, Qty REAL, ktypeid TEXT, discount REAL, DiscountPrice REAL, price REAL, total REAL, UnitRate REAL, UnitId INTEGER, commment TEXT, AtypeId varchar(25) null)",
			"CREATE TABLE IF NOT EXISTS DlyNdxOrder (Vchcode INTEGER PRIMARY KEY, Date TEXT, Number TEXT, VchType INTEGER, summary TEXT, Comment TEXT, btypeid TEXT, etypeid TEXT, ktypeid TEXT, ToDate TEXT, TOTAL REAL DEFAULT 0, Defdiscount REAL DEFAULT 1, ISUpload INTEGER DEFAULT 0, IsHang INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS BakDlyOrder (Vchcode INTEGER, PtypeId TEXT, Qty REAL, ktypeid TEXT, discount REAL, DiscountPrice REAL, price REAL, total REAL, UnitRate REAL, UnitId INTEGER, commment TEXT)",
			"CREATE TABLE IF NOT EXISTS StockCheck (Vchcode INTEGER PRIMARY KEY, Date TEXT, etypeid TEXT, ktypeid TEXT, ISUpload INTEGER DEFAULT 0, IsHang INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS BakPtypeStock (Vchcode INTEGER, PtypeId TEXT, Qty REAL)",
			"CREATE TABLE IF NOT EXISTS operateSettings (Switch1 INTEGER DEFAULT 0, KtypeId TEXT, KFullName TEXT, AtypeId TEXT, AFullName TEXT, Switch2 INTEGER DEFAULT 0, PrintAfterSave INTEGER DEFAULT 0, ClientBtypeId TEXT, ClientBFullName TEXT, CompanyBtypeId TEXT, CompanyBFullName TEXT)",
			"CREATE TABLE IF NOT EXISTS RecordIndexValue (RecordType TEXT PRIMARY KEY, RecordDate TEXT, IndexValue INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS loginuser (etypeid TEXT PRIMARY KEY, password TEXT, efullname TEXT, isSelected INTEGER DEFAULT 0, mobilelimit TEXT NULL)",
			"CREATE TABLE IF NOT EXISTS ztdbinfo (dbname TEXT PRIMARY KEY, fullname TEXT, [order] INTEGER, isSelected INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS MediaData (MediaID TEXT PRIMARY KEY, CheckInID TEXT, BtypeID TEXT, FilePath TEXT, Description TEXT, CreateDate TEXT, IsUpload INTEGER DEFAULT 0)" };

	private Context context;
	/**
	 * Created on the first getDbcommon call and reused afterwards.
	 */
	private DatabaseAccess dbcommon;

	/**
	 * name and version go straight to SQLiteOpenHelper, which opens nothing until a readable or
	 * writable database is first requested.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * SQLiteOpenHelper runs this inside a transaction, so if any statement fails the whole
	 * creation is rolled back and no half-built schema is kept.
	 */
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
		// isbar defaults to 'Y' when an insert leaves it out, and barimg stores image bytes as a
		// BLOB.
		db.execSQL(createSqlAnnal);

		// 创建照像表
		String createSqlTakeImg = "CREATE TABLE takeimg ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "cachefile varchar(64), " + "upcontent varchar(128), "
				+ "code varchar(32), " + "imagefilename varchar(32), "
				+ "searchsn varchar(32) );";
		// SQLite does not enforce varchar lengths, so these sizes do not limit what the columns
		// can hold.
		db.execSQL(createSqlTakeImg);

		// 创建消息表
		String createMsglist = "CREATE TABLE messagelist ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_name varchar(64), " + "msg_id varchar(32), "
				+ "msg_title varchar(64), " + "msg_body varchar(256), "
				+ "msg_state INTEGER, " + "msg_cid varchar(32), "
				+ "corp_name varchar(64), " + "corp_img_url varchar(64) );";
		// AUTOINCREMENT keeps _id values from being reused, even after rows are deleted.
		db.execSQL(createMsglist);

		// Each entry is one statement, since execSQL runs a single SQL statement per call.
		// Composite keys such as (PtypeId, KtypeId) in GoodsStocks allow one row per pair.
		for (String sql : SCHEMA) {
			db.execSQL(sql);
		}
	}

	/**
	 * The shared access object over the writable database.
	 */
	public synchronized DatabaseAccess getDbcommon() {
		// The synchronized method and this null check make concurrent first callers get the same
		// DatabaseAccess. The first getWritableDatabase call may itself run onCreate or onUpgrade.
		if (dbcommon == null) {
			dbcommon = new DatabaseAccess(getWritableDatabase());
		}
		return dbcommon;
	}

	/**
	 * oldVersion and newVersion are not read, so every upgrade does the same steps whatever
	 * versions are involved.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops must come before onCreate, because its three CREATE TABLE statements lack IF
		// NOT EXISTS and would fail on existing tables.
		db.execSQL("DROP TABLE IF EXISTS scanannal");
		db.execSQL("DROP TABLE IF EXISTS takeimg");
		db.execSQL("DROP TABLE IF EXISTS messagelist");
		// Rerunning onCreate also runs SCHEMA, but IF NOT EXISTS leaves existing business tables
		// and their data untouched.
		onCreate(db);
	}

}
