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
	private final TypeSearch<EmployeeEntity> search;

	public EmployeeDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
		search = new TypeSearch<EmployeeEntity>(dbCommon, SELECT, "employee e", "e.", "e",
				"ifnull(e.isStop,0)!=1 AND ifnull(e.deleted,0)!=1", EmployeeEntity.class);
	}

	public int GetEmployeeCount(String filter) {
		return search.count(filter, "");
	}

	public EmployeeEntity GetEmployeeEntity(String filter) {
		return search.first(filter, "");
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetEmployeeEntityList(String filter, int start, int rows) {
		return search.list(filter, start, rows, "");
	}

	public EmployeeEntity GetEmployeeEntityById(String etypeid) {
		List<EmployeeEntity> list = SqlEntityMapper.toList(dbCommon.querySql(
				SELECT + " WHERE e.etypeid=?", etypeid), EmployeeEntity.class);
		return list.isEmpty() ? null : list.get(0);
	}
}
