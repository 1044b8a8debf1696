package unnamed;

import com.cytera.gjp.android.conf.MyApplication;

/**
 * Upload state of the customer locations (table BtypeLocation, upload section 98).
 */
public class SurveyDataDao {

	private DatabaseAccess dbCommon = null;

	public SurveyDataDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	public boolean UpdateIsUpLoad(String btypeId, int isUpload, String errorCode) {
		return dbCommon.execSql("UPDATE BtypeLocation SET IsUpload=? WHERE BtypeID=?", isUpload, btypeId);
	}
}
