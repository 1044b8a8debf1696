package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BtypeEntity;

import java.util.List;

/**
 * Searches trading partners (btype). A filter matches code, pinyin or full name at any level; an
 * empty filter gives the top level. Stopped and deleted rows are left out. The count, entity and
 * list searches keep only the given isClient kinds (0 supplier, 1 customer, 9 both).
 */
public class CompanyDao {

	private final TypeSearch<BtypeEntity> search;

	public CompanyDao(MyApplication application) {
		search = new TypeSearch<BtypeEntity>(application.dbManager.getDbcommon(), "SELECT * FROM btype", "btype", "",
				"b", "ifnull(isStop,0)!=1 AND ifnull(deleted,0)!=1", BtypeEntity.class);
	}

	private String isClientIn(int[] isClientIn) {
		if (isClientIn == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(" AND isClient IN (");
		for (int i = 0; i < isClientIn.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.append(")").toString();
	}

	private static Object[] values(int[] isClientIn) {
		Object[] values = new Object[isClientIn == null ? 0 : isClientIn.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = isClientIn[i];
		}
		return values;
	}

	public int GetBtypeCount(String filter, int[] isClientIn) {
		return search.count(filter, isClientIn(isClientIn), values(isClientIn));
	}

	public BtypeEntity GetBtypeEntity(String filter, int[] isClientIn) {
		return search.first(filter, isClientIn(isClientIn), values(isClientIn));
	}

	/**
	 * Rows start to start+rows-1; null when nothing matches.
	 */
	public List GetBtypeEntityList(String filter, int start, int rows, int[] isClientIn) {
		return search.list(filter, start, rows, isClientIn(isClientIn), values(isClientIn));
	}
}
