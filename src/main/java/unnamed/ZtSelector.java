package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;

import java.util.List;

/**
 * The server's account sets kept on the device (table ztdbinfo), one of them selected.
 */
public class ZtSelector {

	private DatabaseAccess dbCommon = null;

	public ZtSelector(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	public List selectZt() {
		return SqlEntityMapper.toList(dbCommon.querySql("SELECT * FROM ztdbinfo ORDER BY [order]"),
				ZtDbInfoEntity.class);
	}

	/**
	 * The selected account set; the first one when none is flagged, null when none is stored.
	 */
	public ZtDbInfoEntity selectZtSeleted() {
		List<ZtDbInfoEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT * FROM ztdbinfo ORDER BY isSelected DESC, [order] LIMIT 1"), ZtDbInfoEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Stores the account set, replacing the one with the same dbname.
	 */
	public void insertZt(ZtDbInfoEntity entity) {
		dbCommon.execSql("REPLACE INTO ztdbinfo (dbname, fullname, [order], isSelected) VALUES (?,?,?,?)",
				entity.getDbname(), entity.getFullname(), entity.getOrder(), entity.isSelected() ? 1 : 0);
	}

	public void updateSelectedZt(int order) {
		dbCommon.execSql(new String[] { "UPDATE ztdbinfo SET isSelected=0",
				"UPDATE ztdbinfo SET isSelected=1 WHERE [order]=?" }, new Object[][] { null, { order } });
	}
}
