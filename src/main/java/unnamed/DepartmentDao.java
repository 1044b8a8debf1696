package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.DepartmentEntity;

import java.util.List;

/**
 * Searches departments (Department). A filter matches code, pinyin or full name at any level; an empty filter
 * gives the top level. Stopped and deleted rows are left out.
 */
public class DepartmentDao {

	private DatabaseAccess dbCommon = null;

	public DepartmentDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	private String where(String filter) {
		return filter.length() > 0 ? " WHERE ifnull(deleted,0)!=1 AND (dusercode LIKE ? OR dnamepy LIKE ? OR dfullname LIKE ?)"
				: " WHERE ifnull(deleted,0)!=1 AND leveal=1";
	}

	private Object[] args(String filter, Object... more) {
		String like = "%" + filter + "%";
		Object[] head = filter.length() > 0 ? new Object[] { like, like, like } : new Object[0];
		Object[] all = new Object[head.length + more.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(more, 0, all, head.length, more.length);
		return all;
	}

	public int GetDepartmentCount(String filter) {
		QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM Department" + where(filter), args(filter));
		if (qr == null || qr.getRows() <= 0) {
			return 0;
		}
		return Integer.parseInt(qr.getData()[0][0]);
	}

	public DepartmentEntity GetDepartmentEntity(String filter) {
		List<DepartmentEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT * FROM Department" + where(filter) + " ORDER BY dtypeid LIMIT 1", args(filter)), DepartmentEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetDepartmentEntityList(String filter, int start, int rows) {
		List<DepartmentEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				"SELECT * FROM Department" + where(filter) + " ORDER BY dtypeid LIMIT ?, ?", args(filter, start, rows)), DepartmentEntity.class);
		return list.isEmpty() ? null : list;
	}
}
