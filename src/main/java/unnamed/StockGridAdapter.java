/*
 * Supplies the stock row's display text to the grid: the name from getKfullname and the code from
 * getKusercode, while the context and list pass to EntityGridAdapter.
 */
package unnamed;

import android.content.Context;
import android.widget.GridView;

import com.cytera.gjp.datainfo.entity.StockEntity;

import java.util.List;

/**
 * Search panel results of type StockEntity.
 */
class StockGridAdapter extends EntityGridAdapter {

	StockGridAdapter(GridView gridView, Context context, List list) {
		super(context, list);
	}

	@Override
	String getName(Object item) {
		return ((StockEntity) item).getKfullname();
	}

	@Override
	String getCode(Object item) {
		return ((StockEntity) item).getKusercode();
	}
}
