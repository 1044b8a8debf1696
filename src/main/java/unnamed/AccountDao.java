package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.AtypeEntity;

import java.util.List;

/**
 * Searches accounts (atype). A filter matches code, pinyin or full name at any level; an empty filter
 * gives the top level. Stopped and deleted rows are left out.
 */
public class AccountDao {

	private final TypeSearch<AtypeEntity> search;

	public AccountDao(MyApplication application) {
		search = new TypeSearch<AtypeEntity>(application.dbManager.getDbcommon(), "SELECT * FROM atype", "atype", "",
				"a", "ifnull(isStop,0)!=1 AND ifnull(deleted,0)!=1", AtypeEntity.class);
	}

	public int GetAtypeCount(String filter) {
		return search.count(filter, "");
	}

	public AtypeEntity GetAtypeEntity(String filter) {
		return search.first(filter, "");
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetAtypeEntityList(String filter, int start, int rows) {
		return search.list(filter, start, rows, "");
	}
}
