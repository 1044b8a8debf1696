/*
 * Reads, checks and writes vouchers in the local database through one DatabaseAccess. Insert and
 * update never run statements one at a time: they collect SQL texts and their bind arrays in two
 * parallel lists, and run() executes them in one transaction, so a voucher, its lines and its
 * stock counters change together or not at all. Goods and money vouchers take the same path, and
 * stockSign decides whether lines also move stock. Every write first passes CheckDlyndx, and
 * update reloads the stored voucher with getDlyndx so it can reverse that voucher's stock.
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchDraftEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Vouchers (Dlyndx header, BakDly lines): money vouchers 4 (receipt) and 66 (payment) with account
 * lines, goods vouchers 11 and 6 (stock out) and 34 and 45 (stock in) with goods lines. A goods
 * voucher moves GoodsStocksInLocal.QtyChangedInLocal by its base quantities; its upload moves
 * QtyUpload by the same amounts, which the next stock download settles.
 */
public class DataQuery {

	/**
	 * LEFT JOINs keep a voucher even when a referenced type row is missing; its display name then
	 * comes back null. Callers append their own WHERE clause.
	 */
	private static final String HEADER = "SELECT d.*, b.bfullname, e.efullname, dp.dfullname, a.afullname, k.kfullname"
			+ " FROM Dlyndx d LEFT JOIN btype b ON b.btypeid=d.btypeid LEFT JOIN employee e ON e.etypeid=d.etypeid"
			+ " LEFT JOIN Department dp ON dp.dtypeid=d.DeptID LEFT JOIN atype a ON a.atypeid=d.atypeid"
			+ " LEFT JOIN Stock k ON k.ktypeid=d.ktypeid";

	private DatabaseAccess dbCommon = null;

	public DataQuery(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	/**
	 * Stock sign of a voucher type: -1 out, 1 in, 0 no stock effect.
	 */
	static int stockSign(int vchType) {
		// Used by addStock. For example, type 11 gives -1, so its lines lower the local stock.
		switch (vchType) {
		case 11:
		case 6:
			return -1;
		case 34:
		case 45:
			return 1;
		default:
			return 0;
		}
	}

	private static boolean isMoney(int vchType) {
		return vchType == 4 || vchType == 66;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The voucher with its display names and lines in saved order, or null.
	 */
	public DlyndxEntity getDlyndx(MyApplication app, String vchcode) {
		// querySql returns null only on an SQL error, and an unknown Vchcode gives zero rows; both
		// cases return null.
		QueryResult qr = dbCommon.querySql(HEADER + " WHERE d.Vchcode=?", vchcode);
		if (qr == null || qr.getRows() <= 0) {
			return null;
		}
		DlyndxEntity entity = new DlyndxEntity(app);
		SqlEntityMapper.SQL2VB(qr.getColsName(), qr.getData()[0], entity);
		// Lines are ordered by rowid, which follows the order in which addRows inserted them. The
		// unit row is matched on goods id plus UnitId = Ordid.
		entity.getDetails().addAll(SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT r.*, a.ausercode, a.afullname AS afullName, p.pusercode, p.pfullname, p.Type AS Style, u.Unit1"
						+ " FROM BakDly r LEFT JOIN atype a ON a.atypeid=r.AtypeId LEFT JOIN ptype p ON p.ptypeid=r.PtypeId"
						+ " LEFT JOIN xw_PtypeUnit u ON u.PTypeId=r.PtypeId AND u.Ordid=r.UnitId"
						+ " WHERE r.Vchcode=? ORDER BY r.rowid", vchcode), BakDlyEntity.class));
		entity.calculate();
		return entity;
	}

	/**
	 * Why the voucher cannot be saved, or "" when it can.
	 */
	public String CheckDlyndx(DlyndxEntity entity, boolean check) {
		if (isEmpty(entity.getNumber())) {
			return "单据编号不能为空";
		}
		// Types 7 and 8 are checked for number clashes against DlyNdxOrder; every other type is
		// checked against Dlyndx.
		String table = entity.getVchType() == 7 || entity.getVchType() == 8 ? "DlyNdxOrder" : "Dlyndx";
		// Excluding the voucher's own Vchcode lets an update keep its number without counting
		// itself as a duplicate.
		QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM " + table + " WHERE Number=? AND Vchcode!=?",
				entity.getNumber(), entity.getVchcode());
		if (qr == null) {
			return "数据库错误";
		}
		if (Integer.parseInt(qr.getData()[0][0]) > 0) {
			return "单据编号重复";
		}
		if (isEmpty(entity.getBtypeid())) {
			return "往来单位不能为空";
		}
		if (isEmpty(entity.getEtypeid())) {
			return "经手人不能为空";
		}
		if (entity.getDetails().isEmpty()) {
			return "没有明细";
		}
		for (int i = 0; i < entity.getDetails().size(); i++) {
			BakDlyEntity row = entity.getDetails().get(i);
			// Money vouchers (4, 66) need an account on every line, and all other types need a
			// goods id. Row numbers in the message start at 1, so the third line gives 3.
			if (isMoney(entity.getVchType()) ? isEmpty(row.getAtypeId()) : isEmpty(row.getPtypeId())) {
				return "第" + (i + 1) + "行" + (isMoney(entity.getVchType()) ? "没有科目" : "没有商品");
			}
		}
		return "";
	}

	public boolean insertDlyndx_IOMoney(DlyndxEntity entity, boolean check) {
		if (!CheckDlyndx(entity, check).equals("")) {
			return false;
		}
		// The next key is max+1, which is 1 on an empty table. It is read before the transaction
		// opens.
		QueryResult qr = dbCommon.querySql("SELECT ifnull(max(Vchcode),0)+1 FROM Dlyndx");
		if (qr == null) {
			return false;
		}
		int vchcode = Integer.parseInt(qr.getData()[0][0]);
		List<String> sqls = new ArrayList<String>();
		List<Object[]> args = new ArrayList<Object[]>();
		sqls.add("INSERT INTO Dlyndx (Vchcode, VchType, Date, Number, etypeid, DeptID, btypeid, ktypeid, summary, Comment,"
				+ " Discount, Total, ChangeTotal, atypeid, ISUpload, IsHang) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		args.add(headerArgs(vchcode, entity));
		addRows(vchcode, entity, 1, sqls, args);
		if (!run(sqls, args)) {
			return false;
		}
		// The new key is written back only after the commit, so a failed insert leaves the entity
		// unchanged.
		entity.setVchcode(vchcode);
		return true;
	}

	public boolean insertDlyndx_Goods(DlyndxEntity entity, boolean check) {
		return insertDlyndx_IOMoney(entity, check);
	}

	public boolean updateDlyndx_Goods(MyApplication app, DlyndxEntity entity, boolean check) {
		return updateDlyndx_IOMoney(app, entity, check);
	}

	/**
	 * Rewrites header and lines of a stored voucher; the stock effect of the old lines is undone.
	 */
	public boolean updateDlyndx_IOMoney(MyApplication app, DlyndxEntity entity, boolean check) {
		if (!CheckDlyndx(entity, check).equals("")) {
			return false;
		}
		// The stored copy, not the edited entity, gives the quantities to reverse; without it the
		// update is refused.
		DlyndxEntity old = getDlyndx(app, "" + entity.getVchcode());
		if (old == null) {
			return false;
		}
		List<String> sqls = new ArrayList<String>();
		List<Object[]> args = new ArrayList<Object[]>();
		// The order matters: undo the old stock, rewrite the header, delete the old lines, then
		// insert the new lines with their stock. All of it is one transaction.
		addStock(old, -1, "QtyChangedInLocal", sqls, args);
		sqls.add("UPDATE Dlyndx SET Vchcode=?, VchType=?, Date=?, Number=?, etypeid=?, DeptID=?, btypeid=?, ktypeid=?,"
				+ " summary=?, Comment=?, Discount=?, Total=?, ChangeTotal=?, atypeid=?, ISUpload=?, IsHang=? WHERE Vchcode=?");
		Object[] head = headerArgs(entity.getVchcode(), entity);
		Object[] withKey = new Object[head.length + 1];
		System.arraycopy(head, 0, withKey, 0, head.length);
		// The key is appended as the 17th value, for the WHERE clause; the first slot rewrites
		// Vchcode to the same value.
		withKey[head.length] = entity.getVchcode();
		args.add(withKey);
		sqls.add("DELETE FROM BakDly WHERE Vchcode=?");
		args.add(new Object[] { entity.getVchcode() });
		addRows(entity.getVchcode(), entity, 1, sqls, args);
		return run(sqls, args);
	}

	private static Object[] headerArgs(int vchcode, DlyndxEntity e) {
		return new Object[] { vchcode, e.getVchType(), e.getDate(), e.getNumber(), e.getEtypeid(), e.getDeptID(),
				e.getBtypeid(), e.getKtypeid(), e.getSummary(), e.getComment(), e.getDiscount(), e.getTotal(),
				e.getChangeTotal(), e.getAtypeid(), e.getIsUpload(), e.getIsHang() };
	}

	private static void addRows(int vchcode, DlyndxEntity e, int sign, List<String> sqls, List<Object[]> args) {
		for (BakDlyEntity r : e.getDetails()) {
			sqls.add("INSERT INTO BakDly (Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate,"
					+ " UnitId, commment, AtypeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
			// A line without its own store inherits the header's ktypeid, the same rule addStock
			// uses, so stock lands on the matching row. A null goods id (money lines) is stored as
			// "".
			args.add(new Object[] { vchcode, r.getPtypeId() == null ? "" : r.getPtypeId(), r.getQty(),
					isEmpty(r.getKtypeid()) ? e.getKtypeid() : r.getKtypeid(), r.getDiscount(), r.getDiscountPrice(),
					r.getPrice(), r.getTotal(), r.getUnitRate(), r.getUnitId(), r.getCommment(), r.getAtypeId() });
		}
		addStock(e, sign, "QtyChangedInLocal", sqls, args);
	}

	/**
	 * Adds sign * base quantity of each goods line to the given GoodsStocksInLocal column.
	 */
	static void addStock(DlyndxEntity e, int sign, String column, List<String> sqls, List<Object[]> args) {
		// Money and other types get 0 here, so they add no stock statements.
		int vchSign = stockSign(e.getVchType());
		for (BakDlyEntity r : e.getDetails()) {
			if (vchSign == 0 || isEmpty(r.getPtypeId())) {
				continue;
			}
			String ktypeid = isEmpty(r.getKtypeid()) ? e.getKtypeid() : r.getKtypeid();
			// A unit rate of 0 or less counts as 1. For a stock-out (type 11) line with qty 2,
			// rate 12 and sign 1, the column changes by -24.
			double rate = r.getUnitRate() <= 0 ? 1 : r.getUnitRate();
			// Creates the product/store row if it is missing, so the UPDATE below always finds a
			// row to change. An existing row is left as it is.
			sqls.add("INSERT OR IGNORE INTO GoodsStocksInLocal (PtypeId, KtypeId) VALUES (?,?)");
			args.add(new Object[] { r.getPtypeId(), ktypeid });
			sqls.add("UPDATE GoodsStocksInLocal SET " + column + "=ifnull(" + column + ",0)+? WHERE PtypeId=? AND KtypeId=?");
			args.add(new Object[] { sign * vchSign * r.getQty() * rate, r.getPtypeId(), ktypeid });
		}
	}

	private boolean run(List<String> sqls, List<Object[]> args) {
		// Goes to the batch execSql, which skips blank statements and rolls everything back on the
		// first failure.
		return dbCommon.execSql(sqls.toArray(new String[sqls.size()]), args.toArray(new Object[args.size()][]));
	}

	/**
	 * Upload state: 1 uploaded, 2 kept as a draft on the server (not sent again), 3 failed (sent
	 * again). An uploaded goods voucher counts its lines into QtyUpload.
	 */
	public boolean UpdateIsUpLoad(String vchcode, int isUpload, String errorCode, DlyndxEntity entity) {
		List<String> sqls = new ArrayList<String>();
		List<Object[]> args = new ArrayList<Object[]>();
		sqls.add("UPDATE Dlyndx SET ISUpload=? WHERE Vchcode=?");
		args.add(new Object[] { isUpload, vchcode });
		// Only a successful upload (1) with its entity adds to QtyUpload. States 2 and 3, or a
		// null entity, change the flag alone.
		if (isUpload == 1 && entity != null) {
			addStock(entity, 1, "QtyUpload", sqls, args);
		}
		return run(sqls, args);
	}

	/**
	 * Deletes uploaded vouchers dated more than the given number of days before today.
	 */
	public void DeleteUpLoad(int days) {
		// With days = 30 the bound modifier is "-30 day". Lines are deleted first, while their
		// headers still exist for the subquery to find.
		String old = "SELECT Vchcode FROM Dlyndx WHERE ISUpload=1 AND date(Date) < date('now','localtime',?)";
		dbCommon.execSql(new String[] { "DELETE FROM BakDly WHERE Vchcode IN (" + old + ")",
				"DELETE FROM Dlyndx WHERE Vchcode IN (" + old + ")" },
				new Object[][] { { "-" + days + " day" }, { "-" + days + " day" } });
	}

	/**
	 * Voucher headers matching the search, newest first; never null.
	 */
	public List selectDlyNdxEntity(MyApplication app, SearchDraftEntity search) {
		// "1=1" lets every optional filter start with AND.
		StringBuilder sql = new StringBuilder(HEADER).append(" WHERE 1=1");
		List<Object> args = new ArrayList<Object>();
		if (!isEmpty(search.getStartDate())) {
			sql.append(" AND d.Date>=?");
			args.add(search.getStartDate());
		}
		if (!isEmpty(search.getEndDate())) {
			sql.append(" AND d.Date<=?");
			args.add(search.getEndDate());
		}
		if (!isEmpty(search.getNumber())) {
			sql.append(" AND d.Number LIKE ?");
			args.add("%" + search.getNumber() + "%");
		}
		if (!isEmpty(search.getBtypeid())) {
			sql.append(" AND d.btypeid=?");
			args.add(search.getBtypeid());
		}
		if (search.getVchTypes() != null) {
			// The -1 seed keeps the SQL valid for an empty array, which gives IN (-1).
			sql.append(" AND d.VchType IN (-1");
			for (int t : search.getVchTypes()) {
				sql.append(",?");
				args.add(t);
			}
			sql.append(")");
		}
		// An isHang value of -1 means no filter on IsHang.
		if (search.getIsHang() != -1) {
			sql.append(" AND d.IsHang=?");
			args.add(search.getIsHang());
		}
		sql.append(" ORDER BY d.Date DESC, d.Vchcode DESC");
		QueryResult qr = dbCommon.querySql(sql.toString(), args.toArray());
		List list = new ArrayList();
		// On a query error the method returns the empty list instead of null.
		if (qr != null) {
			for (String[] row : qr.getData()) {
				DlyndxEntity entity = new DlyndxEntity(app);
				SqlEntityMapper.SQL2VB(qr.getColsName(), row, entity);
				list.add(entity);
			}
		}
		return list;
	}
}
