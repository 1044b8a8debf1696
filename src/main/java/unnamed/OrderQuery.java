/*
 * Reads and writes orders in the local database through DatabaseAccess. Reads join the header with
 * customer, employee and warehouse names, and a single read also loads the lines and calls
 * calculate on the result. Inserts and updates build a statement list and an argument list side by
 * side and hand both to one execSql call. Insert takes the next Vchcode first and writes it back
 * to the entity only when the write succeeds.
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.DlyNdxOrderEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchOrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders (DlyNdxOrder header, BakDlyOrder lines): purchase orders 7 and sale orders 8. An order
 * has no stock effect.
 */
public class OrderQuery {

	/**
	 * LEFT JOINs keep an order whose customer, employee or warehouse row is missing; the joined
	 * name columns are then null, and SQL2VB skips null values.
	 */
	private static final String HEADER = "SELECT o.*, b.bfullname, e.efullname, k.kfullname FROM DlyNdxOrder o"
			+ " LEFT JOIN btype b ON b.btypeid=o.btypeid LEFT JOIN employee e ON e.etypeid=o.etypeid"
			+ " LEFT JOIN Stock k ON k.ktypeid=o.ktypeid";

	private DatabaseAccess dbCommon = null;

	public OrderQuery(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Upload state: 1 uploaded, 2 save failed on the server (sent again).
	 */
	public boolean UpdateIsUpLoad(String vchcode, int isUpload, String errorCode) {
		// Only ISUpload is written; errorCode is not stored.
		return dbCommon.execSql("UPDATE DlyNdxOrder SET ISUpload=? WHERE Vchcode=?", isUpload, vchcode);
	}

	/**
	 * The order with its display names and lines, or null.
	 */
	public DlyNdxOrderEntity getDlyNdxOrder(MyApplication app, String vchcode) {
		QueryResult qr = dbCommon.querySql(HEADER + " WHERE o.Vchcode=?", vchcode);
		if (qr == null || qr.getRows() <= 0) {
			return null;
		}
		DlyNdxOrderEntity entity = new DlyNdxOrderEntity(app);
		// Only row 0 is mapped into the entity.
		SqlEntityMapper.SQL2VB(qr.getColsName(), qr.getData()[0], entity);
		// Ordering by rowid returns lines in insertion order; the unit name comes from the
		// xw_PtypeUnit row whose Ordid equals the line's UnitId.
		entity.getDetails().addAll(SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT r.*, p.pusercode, p.pfullname, p.Type AS Style, u.Unit1 FROM BakDlyOrder r"
						+ " LEFT JOIN ptype p ON p.ptypeid=r.PtypeId"
						+ " LEFT JOIN xw_PtypeUnit u ON u.PTypeId=r.PtypeId AND u.Ordid=r.UnitId"
						+ " WHERE r.Vchcode=? ORDER BY r.rowid", vchcode), BakDlyEntity.class));
		entity.calculate();
		return entity;
	}

	/**
	 * Stores a new order (check it first with DataQuery.CheckDlyndx); its Vchcode is set.
	 */
	public boolean insertDlyNdxOrder(DlyndxEntity entity) {
		// The new Vchcode is the largest stored one plus 1, or 1 for an empty table; for example,
		// a maximum of 41 gives 42.
		QueryResult qr = dbCommon.querySql("SELECT ifnull(max(Vchcode),0)+1 FROM DlyNdxOrder");
		if (qr == null) {
			return false;
		}
		int vchcode = Integer.parseInt(qr.getData()[0][0]);
		List<String> sqls = new ArrayList<String>();
		List<Object[]> args = new ArrayList<Object[]>();
		sqls.add("INSERT INTO DlyNdxOrder (Vchcode, Date, Number, VchType, summary, Comment, btypeid, etypeid, ktypeid,"
				+ " ToDate, TOTAL, Defdiscount, ISUpload, IsHang) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		args.add(headerArgs(vchcode, entity));
		addRows(vchcode, entity, sqls, args);
		if (!run(sqls, args)) {
			return false;
		}
		// Set only after a successful write, so a failed insert leaves the entity's Vchcode as it
		// was.
		entity.setVchcode(vchcode);
		return true;
	}

	/**
	 * Rewrites header and lines of a stored order.
	 */
	public boolean updateDlyNdxOrder(DlyndxEntity entity) {
		List<String> sqls = new ArrayList<String>();
		List<Object[]> args = new ArrayList<Object[]>();
		// The update deletes the header and all its lines, then inserts them again under the same
		// Vchcode, so lines no longer in getDetails() disappear.
		sqls.add("DELETE FROM DlyNdxOrder WHERE Vchcode=?");
		args.add(new Object[] { entity.getVchcode() });
		sqls.add("DELETE FROM BakDlyOrder WHERE Vchcode=?");
		args.add(new Object[] { entity.getVchcode() });
		sqls.add("INSERT INTO DlyNdxOrder (Vchcode, Date, Number, VchType, summary, Comment, btypeid, etypeid, ktypeid,"
				+ " ToDate, TOTAL, Defdiscount, ISUpload, IsHang) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		args.add(headerArgs(entity.getVchcode(), entity));
		addRows(entity.getVchcode(), entity, sqls, args);
		return run(sqls, args);
	}

	private static Object[] headerArgs(int vchcode, DlyndxEntity e) {
		// ToDate falls back to Date when the entity is a plain DlyndxEntity or its ToDate is null.
		String toDate = e instanceof DlyNdxOrderEntity && ((DlyNdxOrderEntity) e).getToDate() != null
				? ((DlyNdxOrderEntity) e).getToDate() : e.getDate();
		// The value order must match the column list of both INSERT statements; TOTAL receives the
		// total after discount.
		return new Object[] { vchcode, e.getDate(), e.getNumber(), e.getVchType(), e.getSummary(), e.getComment(),
				e.getBtypeid(), e.getEtypeid(), e.getKtypeid(), toDate, e.getTotalAfterDiscount(), e.getDiscount(), e.getIsUpload(),
				e.getIsHang() };
	}

	private static void addRows(int vchcode, DlyndxEntity e, List<String> sqls, List<Object[]> args) {
		for (BakDlyEntity r : e.getDetails()) {
			sqls.add("INSERT INTO BakDlyOrder (Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total,"
					+ " UnitRate, UnitId, commment) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
			// A line with a blank warehouse id is stored with the header's ktypeid.
			args.add(new Object[] { vchcode, r.getPtypeId(), r.getQty(), isEmpty(r.getKtypeid()) ? e.getKtypeid()
					: r.getKtypeid(), r.getDiscount(), r.getDiscountPrice(), r.getPrice(), r.getTotal(), r.getUnitRate(),
					r.getUnitId(), r.getCommment() });
		}
	}

	private boolean run(List<String> sqls, List<Object[]> args) {
		// Statement i runs with args[i], which is why every sqls.add is paired with exactly one
		// args.add.
		return dbCommon.execSql(sqls.toArray(new String[sqls.size()]), args.toArray(new Object[args.size()][]));
	}

	/**
	 * Deletes uploaded orders dated more than the given number of days before today.
	 */
	public void DeleteUpLoad(int days) {
		// Example: days = 30 binds "-30 day", which selects uploaded orders dated before today
		// minus 30 days. Lines are deleted first, because the second statement removes the headers
		// this subquery finds.
		String old = "SELECT Vchcode FROM DlyNdxOrder WHERE ISUpload=1 AND date(Date) < date('now','localtime',?)";
		dbCommon.execSql(new String[] { "DELETE FROM BakDlyOrder WHERE Vchcode IN (" + old + ")",
				"DELETE FROM DlyNdxOrder WHERE Vchcode IN (" + old + ")" },
				new Object[][] { { "-" + days + " day" }, { "-" + days + " day" } });
	}

	/**
	 * Order headers matching the search, newest first; never null.
	 */
	public List selectDlyNdxOrderEntity(MyApplication app, SearchOrderEntity search) {
		// "WHERE 1=1" lets each filter below be appended uniformly with " AND ...".
		StringBuilder sql = new StringBuilder(HEADER).append(" WHERE 1=1");
		List<Object> args = new ArrayList<Object>();
		if (!isEmpty(search.getStartDate())) {
			sql.append(" AND o.Date>=?");
			args.add(search.getStartDate());
		}
		if (!isEmpty(search.getEndDate())) {
			sql.append(" AND o.Date<=?");
			args.add(search.getEndDate());
		}
		if (!isEmpty(search.getNumber())) {
			sql.append(" AND o.Number LIKE ?");
			// The number filter matches any order number containing the typed text.
			args.add("%" + search.getNumber() + "%");
		}
		if (!isEmpty(search.getBtypeid())) {
			sql.append(" AND o.btypeid=?");
			args.add(search.getBtypeid());
		}
		// VchType 0 and IsHang -1 mean that filter is not applied.
		if (search.getVchType() != 0) {
			sql.append(" AND o.VchType=?");
			args.add(search.getVchType());
		}
		if (search.getIsHang() != -1) {
			sql.append(" AND o.IsHang=?");
			args.add(search.getIsHang());
		}
		sql.append(" ORDER BY o.Date DESC, o.Vchcode DESC");
		// Arguments are bound in the order the filters appended them, matching the order of the ?
		// placeholders.
		QueryResult qr = dbCommon.querySql(sql.toString(), args.toArray());
		List list = new ArrayList();
		if (qr != null) {
			for (String[] row : qr.getData()) {
				DlyNdxOrderEntity entity = new DlyNdxOrderEntity(app);
				SqlEntityMapper.SQL2VB(qr.getColsName(), row, entity);
				list.add(entity);
			}
		}
		return list;
	}
}
