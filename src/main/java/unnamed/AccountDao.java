package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.AtypeEntity;

import java.util.List;

/**
 * Searches accounts (atype). A filter matches code, pinyin or full name at any level; an empty filter
 * gives the top level. Stopped and deleted rows are left out.
 */
public class AccountDao {

	private DatabaseAccess dbCommon = null;

	public AccountDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	private String where(String filter) {
		return filter.length() > 0 ? " WHERE ifnull(isStop,0)!=1 AND ifnull(deleted,0)!=1 AND (ausercode LIKE ? OR anamepy LIKE ? OR afullname LIKE ?)"
				: " WHERE ifnull(isStop,0)!=1 AND ifnull(deleted,0)!=1 AND leveal=1";
	}

	private Object[] args(String filter, Object... more) {
		String like = "%" + filter + "%";
		Object[] head = filter.length() > 0 ? new Object[] { like, like, like } : new Object[0];
		Object[] all = new Object[head.length + more.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(more, 0, all, head.length, more.length);
		return all;
	}

	public int GetAtypeCount(String filter) {
		QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM atype" + where(filter), args(filter));
		if (qr == null || qr.getRows() <= 0) {
			return 0;
		}
		return Integer.parseInt(qr.getData()[0][0]);
	}

	public AtypeEntity GetAtypeEntity(String filter) {
		List<AtypeEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT * FROM atype" + where(filter) + " ORDER BY atypeid LIMIT 1", args(filter)), AtypeEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetAtypeEntityList(String filter, int start, int rows) {
		List<AtypeEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT * FROM atype" + where(filter) + " ORDER BY atypeid LIMIT ?, ?", args(filter, start, rows)), AtypeEntity.class);
		return list.isEmpty() ? null : list;
	}
}
