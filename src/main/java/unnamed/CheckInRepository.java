/*
 * Writes and reads customer visits through the shared DatabaseAccess and stamps each write with
 * the current time. insertMobileCheckIn first asks BtypeLocation whether the customer has a
 * location. It then inserts the visit alone, or the visit plus a location row in one two-statement
 * execSql call. completeCheckIn updates the same row by CheckInID. The entity's time and state
 * change only after a successful write. getCurrentMobileCheckIn reads the newest open visit of the
 * session user.
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Customer visits (table MobileCheckIn): State 0 new, 1 checked in, 2 checked out. A check-in at a
 * customer with no stored location also stores the fix as that customer's location.
 */
public class CheckInRepository {

	private DatabaseAccess dbCommon = null;
	private MyApplication application;

	public CheckInRepository(MyApplication application) {
		this.application = application;
		dbCommon = application.dbManager.getDbcommon();
	}

	private static String now() {
		// Locale.US keeps the digits ASCII, and this pattern sorts as text in time order, which
		// ORDER BY CheckIn_DateTime relies on.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public boolean insertMobileCheckIn(MobileCheckInEntity entity) {
		String now = now();
		QueryResult qr = dbCommon.querySql("SELECT BtypeID FROM BtypeLocation WHERE BtypeID=?", entity.getBtypeID());
		// A null query result counts as having a location, so no location row is written.
		boolean newLocation = qr != null && qr.getRows() == 0;
		String insert = "INSERT INTO MobileCheckIn (CheckInID, BtypeID, IsClient, OperaterID, CheckIn_Lng, CheckIn_Lat,"
				+ " CheckIn_DateTime, AddressDesc, UpdateBLocation, IsUpload, State) VALUES (?,?,?,?,?,?,?,?,?,0,1)";
		Object[] args = { entity.getCheckInID(), entity.getBtypeID(), entity.getIsClient(), entity.getOperaterID(),
				entity.getCheckIn_Lng(), entity.getCheckIn_Lat(), now, entity.getAddressDesc(), newLocation ? 1 : 0 };
		// The two statements and their argument arrays are matched by index.
		boolean ok = newLocation ? dbCommon.execSql(new String[] { insert,
				"INSERT INTO BtypeLocation (BtypeID, Lng, Lat, NeedUpdate, ModifiedOn, IsUpload) VALUES (?,?,?,1,?,0)" },
				new Object[][] { args, { entity.getBtypeID(), entity.getCheckIn_Lng(), entity.getCheckIn_Lat(), now } })
				: dbCommon.execSql(insert, args);
		if (ok) {
			entity.setCheckIn_DateTime(now);
			entity.setState(1);
		}
		return ok;
	}

	/**
	 * Checks out with the fix the entity carries in CheckIn_Lng/Lat.
	 */
	public boolean completeCheckIn(MobileCheckInEntity entity) {
		String now = now();
		// IsUpload goes back to 0, as it does on insert.
		boolean ok = dbCommon.execSql("UPDATE MobileCheckIn SET CheckOut_Lng=?, CheckOut_Lat=?, CheckOut_DateTime=?,"
				+ " State=2, IsUpload=0 WHERE CheckInID=?", entity.getCheckIn_Lng(), entity.getCheckIn_Lat(), now,
				entity.getCheckInID());
		if (ok) {
			entity.setState(2);
		}
		return ok;
	}

	/**
	 * The current user's visit in state 1, or null.
	 */
	public MobileCheckInEntity getCurrentMobileCheckIn() {
		List<MobileCheckInEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT m.*, b.bfullname AS bfullName FROM MobileCheckIn m LEFT JOIN btype b ON b.btypeid=m.BtypeID"
						+ " WHERE m.State=1 AND m.OperaterID=? ORDER BY m.CheckIn_DateTime DESC LIMIT 1",
				application.session.getCurrentUserId()), MobileCheckInEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}

	public boolean UpdateIsUpLoad(String checkInId, int isUpload, String errorCode) {
		return dbCommon.execSql("UPDATE MobileCheckIn SET IsUpload=? WHERE CheckInID=?", isUpload, checkInId);
	}
}
