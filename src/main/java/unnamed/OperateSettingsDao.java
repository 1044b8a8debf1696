package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.AtypeEntity;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;

/**
 * The single row of operate settings (table operateSettings). Columns: 0 switch one, 1/2 stock
 * id/name, 3/4 account id/name, 5 switch two, 6 print after save, 7/8 client id/name, 9/10
 * company id/name.
 */
public class OperateSettingsDao {

	private DatabaseAccess dbCommon = null;

	public OperateSettingsDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	/**
	 * The stored row as String[][] (row 0), or null when nothing is stored.
	 */
	public Object selectOperateSettingsEntity() {
		QueryResult qr = dbCommon.querySql("SELECT Switch1, KtypeId, KFullName, AtypeId, AFullName, Switch2,"
				+ " PrintAfterSave, ClientBtypeId, ClientBFullName, CompanyBtypeId, CompanyBFullName FROM operateSettings");
		if (qr == null || qr.getRows() <= 0) {
			return null;
		}
		return qr.getData();
	}

	/**
	 * Replaces the stored row; a null entity stores no id and name.
	 */
	public boolean insertOperateSettingsEntity(int switch1, StockEntity stock, AtypeEntity atype,
			BtypeEntity company, BtypeEntity client, int switch2, int printAfterSave) {
		return dbCommon.execSql(new String[] { "DELETE FROM operateSettings",
				"INSERT INTO operateSettings (Switch1, KtypeId, KFullName, AtypeId, AFullName, Switch2, PrintAfterSave,"
						+ " ClientBtypeId, ClientBFullName, CompanyBtypeId, CompanyBFullName) VALUES (?,?,?,?,?,?,?,?,?,?,?)" },
				new Object[][] { null, { switch1, stock == null ? null : stock.getKtypeid(),
						stock == null ? null : stock.getKfullname(), atype == null ? null : atype.getAtypeid(),
						atype == null ? null : atype.getAfullname(), switch2, printAfterSave,
						client == null ? null : client.getBtypeid(), client == null ? null : client.getBfullname(),
						company == null ? null : company.getBtypeid(), company == null ? null : company.getBfullname() } });
	}
}
