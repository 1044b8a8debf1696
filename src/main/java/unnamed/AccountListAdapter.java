/*
 * Feeds account rows to EntityGridAdapter, naming each by its full name and code.
 */
package unnamed;

import android.content.Context;
import android.widget.GridView;

import com.cytera.gjp.datainfo.entity.AtypeEntity;

import java.util.List;

/**
 * Search panel results of type AtypeEntity.
 */
class AccountListAdapter extends EntityGridAdapter {

	AccountListAdapter(GridView gridView, Context context, List list) {
		super(context, list);
	}

	@Override
	String getName(Object item) {
		// Every list item must be an AtypeEntity; any other type throws ClassCastException.
		return ((AtypeEntity) item).getAfullname();
	}

	@Override
	String getCode(Object item) {
		return ((AtypeEntity) item).getAusercode();
	}
}
