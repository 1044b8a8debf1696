package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;

import java.util.List;

/**
 * Searches employees, each with the name of its department (dfullname). A filter matches code,
 * pinyin or full name at any level; an empty filter gives the top level. Stopped and deleted
 * rows are left out.
 */
public class EmployeeDao {

	private static final String SELECT = "SELECT e.*, d.dfullname AS dfullname FROM employee e"
			+ " LEFT JOIN Department d ON d.dtypeid=e.Department";

	private DatabaseAccess dbCommon = null;

	public EmployeeDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	private String where(String filter) {
		return filter.length() > 0 ? " WHERE ifnull(e.isStop,0)!=1 AND ifnull(e.deleted,0)!=1"
				+ " AND (e.eusercode LIKE ? OR e.enamepy LIKE ? OR e.efullname LIKE ?)"
				: " WHERE ifnull(e.isStop,0)!=1 AND ifnull(e.deleted,0)!=1 AND e.leveal=1";
	}

	private Object[] args(String filter, Object... more) {
		String like = "%" + filter + "%";
		Object[] head = filter.length() > 0 ? new Object[] { like, like, like } : new Object[0];
		Object[] all = new Object[head.length + more.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(more, 0, all, head.length, more.length);
		return all;
	}

	public int GetEmployeeCount(String filter) {
		QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM employee e" + where(filter), args(filter));
		if (qr == null || qr.getRows() <= 0) {
			return 0;
		}
		return Integer.parseInt(qr.getData()[0][0]);
	}

	public EmployeeEntity GetEmployeeEntity(String filter) {
		List<EmployeeEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				SELECT + where(filter) + " ORDER BY e.etypeid LIMIT 1", args(filter)), EmployeeEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetEmployeeEntityList(String filter, int start, int rows) {
		List<EmployeeEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				SELECT + where(filter) + " ORDER BY e.etypeid LIMIT ?, ?", args(filter, start, rows)), EmployeeEntity.class);
		return list.isEmpty() ? null : list;
	}

	public EmployeeEntity GetEmployeeEntityById(String etypeid) {
		List<EmployeeEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				SELECT + " WHERE e.etypeid=?", etypeid), EmployeeEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}
}
