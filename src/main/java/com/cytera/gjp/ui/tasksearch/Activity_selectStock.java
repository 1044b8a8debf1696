/*
 * Lists goods with their stock for the picked warehouse (or none picked) and the typed keyword,
 * with the date row hidden. It reads through PtypeDao on the calling thread, not a task. Rows stay
 * read-only, because openRow is not overridden.
 */
package com.cytera.gjp.ui.tasksearch;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import com.cytera.gjp.R;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;

import unnamed.FormUtil;
import unnamed.PtypeDao;
import unnamed.ToastUtil;

/**
 * 库存查询: lists goods with their stock (one warehouse or all), read-only.
 */
public class Activity_selectStock extends BaseSelectActivity {

	@Override
	protected int getTitleRes() {
		return R.string.select_stock_title;
	}

	@Override
	SEARCH_TYPE getPickType() {
		return SEARCH_TYPE.SEARCH_STOCK;
	}

	@Override
	public void initView() {
		super.initView();
		findViewById(R.id.select_date_layout).setVisibility(View.GONE);
		keywordInput.setHint(R.string.select_goods);
	}

	@Override
	public void search() {
		List goods = new PtypeDao(application).GetPtypeEntityList(keywordInput.getText().toString().trim(),
				0, 500, pickId, pickName);
		// A null result becomes an empty list with a toast, so the old rows are still cleared and
		// an empty table is drawn.
		if (goods == null) {
			goods = new ArrayList();
			ToastUtil.showToasShort(this, R.string.no_data_found);
		}
		resultLayout.removeAllViews();
		FormUtil.setUiValue_PtypeEntity2UI_SearchOrder(this, resultLayout, goods, R.layout.item_search_stock,
				false, null);
	}
}
