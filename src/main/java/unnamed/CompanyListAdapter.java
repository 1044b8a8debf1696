/*
 * Supplies the two texts EntityGridAdapter shows for each row of the search panel grid, taking
 * each item as a BtypeEntity: the full name as its name and the user code as its code.
 */
package unnamed;

import android.content.Context;
import android.widget.GridView;

import com.cytera.gjp.datainfo.entity.BtypeEntity;

import java.util.List;

/**
 * Search panel results of type BtypeEntity.
 */
class CompanyListAdapter extends EntityGridAdapter {

	CompanyListAdapter(GridView gridView, Context context, List list) {
		super(context, list);
	}

	@Override
	String getName(Object item) {
		return ((BtypeEntity) item).getBfullname();
	}

	@Override
	String getCode(Object item) {
		return ((BtypeEntity) item).getBusercode();
	}
}
