package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.DepartmentEntity;

import java.util.List;

/**
 * Searches departments (Department). A filter matches code, pinyin or full name at any level; an empty filter
 * gives the top level. Stopped and deleted rows are left out.
 */
public class DepartmentDao {

	private final TypeSearch<DepartmentEntity> search;

	public DepartmentDao(MyApplication application) {
		search = new TypeSearch<DepartmentEntity>(application.dbManager.getDbcommon(), "SELECT * FROM Department",
				"Department", "", "d", "ifnull(deleted,0)!=1", DepartmentEntity.class);
	}

	public int GetDepartmentCount(String filter) {
		return search.count(filter, "");
	}

	public DepartmentEntity GetDepartmentEntity(String filter) {
		return search.first(filter, "");
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetDepartmentEntityList(String filter, int start, int rows) {
		return search.list(filter, start, rows, "");
	}
}
