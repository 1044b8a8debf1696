package unnamed;

import com.cytera.gjp.android.conf.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bill numbers "type-yyyyMMdd-NNNN": the day's counter per bill type is kept in table
 * RecordIndexValue and starts again at 1 each day.
 */
public class RecordIndexDao {

	private DatabaseAccess dbCommon = null;

	public RecordIndexDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/**
	 * The number the next saved bill of this type gets.
	 */
	public String getRecordId(String recordType) {
		String day = today();
		return String.format(Locale.US, "%s-%s-%04d", recordType, day, nextIndex(recordType, day));
	}

	/**
	 * Uses up the number getRecordId gave.
	 */
	public void saveRecordId(String recordType) {
		String day = today();
		dbCommon.execSql("REPLACE INTO RecordIndexValue (RecordType, RecordDate, IndexValue) VALUES (?,?,?)",
				recordType, day, nextIndex(recordType, day));
	}

	private int nextIndex(String recordType, String day) {
		QueryResult qr = dbCommon.querySql("SELECT IndexValue FROM RecordIndexValue WHERE RecordType=? AND RecordDate=?",
				recordType, day);
		if (qr == null || qr.getRows() <= 0 || qr.getData()[0][0] == null) {
			return 1;
		}
		return Integer.parseInt(qr.getData()[0][0]) + 1;
	}
}
