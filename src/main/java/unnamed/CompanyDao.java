package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BtypeEntity;

import java.util.List;

/**
 * Searches trading partners (btype). A filter matches code, pinyin or full name at any level; an
 * empty filter gives the top level. Stopped and deleted rows are left out. The entity and list
 * searches keep only the given isClient kinds (0 supplier, 1 customer, 9 both).
 */
public class CompanyDao {

	private DatabaseAccess dbCommon = null;

	public CompanyDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	private String where(String filter, int[] isClientIn) {
		StringBuilder sb = new StringBuilder(" WHERE ifnull(isStop,0)!=1 AND ifnull(deleted,0)!=1");
		sb.append(filter.length() > 0 ? " AND (busercode LIKE ? OR bnamepy LIKE ? OR bfullname LIKE ?)" : " AND leveal=1");
		if (isClientIn != null) {
			sb.append(" AND isClient IN (");
			for (int i = 0; i < isClientIn.length; i++) {
				sb.append(i == 0 ? "" : ",").append(isClientIn[i]);
			}
			sb.append(")");
		}
		return sb.toString();
	}

	private Object[] args(String filter, Object... more) {
		String like = "%" + filter + "%";
		Object[] head = filter.length() > 0 ? new Object[] { like, like, like } : new Object[0];
		Object[] all = new Object[head.length + more.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(more, 0, all, head.length, more.length);
		return all;
	}

	public int GetBtypeCount(String filter) {
		QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM btype" + where(filter, null), args(filter));
		if (qr == null || qr.getRows() <= 0) {
			return 0;
		}
		return Integer.parseInt(qr.getData()[0][0]);
	}

	public BtypeEntity GetBtypeEntity(String filter, int[] isClientIn) {
		List<BtypeEntity> list = SqlEntityMapper.toList(dbCommon.querySql("SELECT * FROM btype"
				+ where(filter, isClientIn) + " ORDER BY btypeid LIMIT 1", args(filter)), BtypeEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetBtypeEntityList(String filter, int start, int rows, int[] isClientIn) {
		List<BtypeEntity> list = SqlEntityMapper.toList(dbCommon.querySql("SELECT * FROM btype"
				+ where(filter, isClientIn) + " ORDER BY btypeid LIMIT ?, ?", args(filter, start, rows)), BtypeEntity.class);
		return list.isEmpty() ? null : list;
	}
}
