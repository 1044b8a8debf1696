package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BakPtypeStockEntity;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchCheckEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches warehouses (Stock): a filter matches code, pinyin or full name at any level, an empty
 * filter gives the top level, stopped and deleted rows are left out. Also keeps the stock checks
 * (StockCheck header, BakPtypeStock lines).
 */
public class StockDao {

	private DatabaseAccess dbCommon = null;
	private final TypeSearch<StockEntity> search;

	public StockDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
		search = new TypeSearch<StockEntity>(dbCommon, "SELECT * FROM Stock", "Stock", "", "k",
				"ifnull(isStop,0)!=1 AND ifnull(deleted,0)!=1", StockEntity.class);
	}

	public int GetStockCount(String filter) {
		return search.count(filter, "");
	}

	public StockEntity GetStockEntity(String filter) {
		return search.first(filter, "");
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetStockEntityList(String filter, int start, int rows) {
		return search.list(filter, start, rows, "");
	}

	private static final String CHECK = "SELECT c.*, k.kfullname, e.efullname FROM StockCheck c"
			+ " LEFT JOIN Stock k ON k.ktypeid=c.ktypeid LEFT JOIN employee e ON e.etypeid=c.etypeid";

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Stock check headers matching the search, newest first; never null.
	 */
	public List getStockCheckEntities(SearchCheckEntity search) {
		StringBuilder sql = new StringBuilder(CHECK).append(" WHERE 1=1");
		List<Object> args = new ArrayList<Object>();
		if (!isEmpty(search.getStartDate())) {
			sql.append(" AND c.Date>=?");
			args.add(search.getStartDate());
		}
		if (!isEmpty(search.getEndDate())) {
			sql.append(" AND c.Date<=?");
			args.add(search.getEndDate());
		}
		if (!isEmpty(search.getKtypeid())) {
			sql.append(" AND c.ktypeid=?");
			args.add(search.getKtypeid());
		}
		if (search.getIsHang() != -1) {
			sql.append(" AND c.IsHang=?");
			args.add(search.getIsHang());
		}
		sql.append(" ORDER BY c.Date DESC, c.Vchcode DESC");
		return SqlEntityMapper.toList(dbCommon.querySql(sql.toString(), args.toArray()), StockCheckEntity.class);
	}

	/**
	 * The stock check with its lines (goods code, name, model), or null.
	 */
	public StockCheckEntity getStockCheck(String vchcode) {
		List<StockCheckEntity> list = SqlEntityMapper.toList(dbCommon.querySql(CHECK + " WHERE c.Vchcode=?", vchcode),
				StockCheckEntity.class);
		if (list.isEmpty()) {
			return null;
		}
		StockCheckEntity entity = list.get(0);
		entity.getDetails().addAll(SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT s.*, p.pusercode, p.pfullname, p.Type AS Style FROM BakPtypeStock s"
						+ " LEFT JOIN ptype p ON p.ptypeid=s.PtypeId WHERE s.Vchcode=? ORDER BY s.rowid", vchcode),
				BakPtypeStockEntity.class));
		return entity;
	}

	/**
	 * Stores a new stock check with its lines; its Vchcode is set.
	 */
	public boolean insertStockCheck(StockCheckEntity entity) {
		QueryResult qr = dbCommon.querySql("SELECT ifnull(max(Vchcode),0)+1 FROM StockCheck");
		if (qr == null) {
			return false;
		}
		int vchcode = Integer.parseInt(qr.getData()[0][0]);
		if (!saveStockCheck(vchcode, entity)) {
			return false;
		}
		entity.setVchcode(vchcode);
		return true;
	}

	/**
	 * Rewrites header and lines of a stored stock check.
	 */
	public boolean updateStockCheck(StockCheckEntity entity) {
		return saveStockCheck(entity.getVchcode(), entity);
	}

	private boolean saveStockCheck(int vchcode, StockCheckEntity entity) {
		List<String> sqls = new ArrayList<String>();
		List<Object[]> args = new ArrayList<Object[]>();
		sqls.add("DELETE FROM BakPtypeStock WHERE Vchcode=?");
		args.add(new Object[] { vchcode });
		sqls.add("REPLACE INTO StockCheck (Vchcode, Date, etypeid, ktypeid, ISUpload, IsHang) VALUES (?,?,?,?,?,?)");
		args.add(new Object[] { vchcode, entity.getDate(), entity.getEtypeid(), entity.getKtypeid(),
				entity.getIsUpload(), entity.getIsHang() });
		for (BakPtypeStockEntity row : entity.getDetails()) {
			sqls.add("INSERT INTO BakPtypeStock (Vchcode, PtypeId, Qty) VALUES (?,?,?)");
			args.add(new Object[] { vchcode, row.getPtypeId(), row.getQty() });
		}
		return dbCommon.execSql(sqls.toArray(new String[sqls.size()]), args.toArray(new Object[args.size()][]));
	}

	public boolean UpdateIsUpLoad(String vchcode, int isUpload, String errorCode) {
		return dbCommon.execSql("UPDATE StockCheck SET ISUpload=? WHERE Vchcode=?", isUpload, vchcode);
	}

	/**
	 * Deletes uploaded stock checks dated more than the given number of days before today.
	 */
	public void DeleteUpLoad(int days) {
		String old = "SELECT Vchcode FROM StockCheck WHERE ISUpload=1 AND date(Date) < date('now','localtime',?)";
		dbCommon.execSql(new String[] { "DELETE FROM BakPtypeStock WHERE Vchcode IN (" + old + ")",
				"DELETE FROM StockCheck WHERE Vchcode IN (" + old + ")" },
				new Object[][] { { "-" + days + " day" }, { "-" + days + " day" } });
	}
}
