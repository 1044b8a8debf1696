/*
 * Supplies search panel cells for employees, showing each EmployeeEntity's full name and user
 * code; the extra line and check mark keep the base class defaults.
 */
package unnamed;

import android.content.Context;
import android.widget.GridView;

import com.cytera.gjp.datainfo.entity.EmployeeEntity;

import java.util.List;

/**
 * Search panel results of type EmployeeEntity.
 */
class EmployeeListAdapter extends EntityGridAdapter {

	EmployeeListAdapter(GridView gridView, Context context, List list) {
		super(context, list);
	}

	@Override
	String getName(Object item) {
		return ((EmployeeEntity) item).getEfullname();
	}

	@Override
	String getCode(Object item) {
		return ((EmployeeEntity) item).getEusercode();
	}
}
