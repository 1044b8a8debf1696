/*
 * Supplies the search panel's grid cells for departments by casting each item to DepartmentEntity
 * and showing its full name and user code.
 */
package unnamed;

import android.content.Context;

import com.cytera.gjp.datainfo.entity.DepartmentEntity;

import java.util.List;

/**
 * Search panel results of type DepartmentEntity.
 */
class DepartmentAdapter extends EntityGridAdapter {

	DepartmentAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	String getName(Object item) {
		return ((DepartmentEntity) item).getDfullname();
	}

	@Override
	String getCode(Object item) {
		return ((DepartmentEntity) item).getDusercode();
	}
}
