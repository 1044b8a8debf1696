package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cytera.gjp.common.MyConst;
import com.cytera.gjp.datainfo.entity.PtypeEntity;

/**
 * A tap in the result list: a goods category lists its children; in multi-select modes other
 * goods are toggled; anything else is handed to the screen and the panel closes.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPanel panel;

	public ItemClickListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PtypeEntity && ((PtypeEntity) item).getPsonnum() > 0) {
			String start = "";
			String end = "";
			if (panel.searchArgs != null && panel.searchArgs.length > 0 && panel.searchArgs[0] != null) {
				start = panel.searchArgs[0].toString();
				end = panel.searchArgs[1].toString();
			}
			panel.goodsList = panel.goodsDao.GetPtypeEntityList((PtypeEntity) item, 0,
					panel.pageIndex * panel.pageSize, start, end);
			panel.sendMessageWithArg(200, null);
			return;
		}
		if (panel.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI
				|| panel.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE) {
			panel.toggleGoodsSelection((PtypeEntity) item);
			panel.goodsAdapter.setSelected(panel.selectedGoods);
			return;
		}
		panel.activity.onListener(panel.anchorView, item);
		panel.dismissPanel();
	}
}
