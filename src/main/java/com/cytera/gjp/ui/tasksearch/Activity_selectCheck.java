/*
 * Searches the saved stock checks for the picked warehouse and the typed dates through
 * SearchCheckTask, with the keyword field hidden. The found list is held through setCheckList and
 * getCheckList. A clicked StockCheckEntity opens Activity_checkTable, editable or read-only
 * depending on its upload flag.
 */
package com.cytera.gjp.ui.tasksearch;

import java.util.List;

import android.content.Intent;
import android.view.View;

import com.cytera.gjp.R;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchCheckEntity;
import com.cytera.gjp.ui.taskinput.Activity_checkTable;

import unnamed.SearchCheckTask;

/**
 * 核对表: searches the saved stock checks and opens one to edit (not uploaded) or view.
 */
public class Activity_selectCheck extends BaseSelectActivity {

	private List checkList;

	public static void setCheckList(Activity_selectCheck activity, List list) {
		activity.checkList = list;
	}

	public static List getCheckList(Activity_selectCheck activity) {
		return activity.checkList;
	}

	@Override
	protected int getTitleRes() {
		return R.string.select_check_title;
	}

	@Override
	SEARCH_TYPE getPickType() {
		return SEARCH_TYPE.SEARCH_STOCK;
	}

	@Override
	public void initView() {
		super.initView();
		keywordInput.setVisibility(View.GONE);
	}

	@Override
	public void search() {
		SearchCheckEntity criteria = fill(new SearchCheckEntity());
		// pickId is "" when no warehouse is picked.
		criteria.setKtypeid(pickId);
		new SearchCheckTask(this).execute(criteria);
	}

	@Override
	void openRow(Object row) {
		if (row instanceof StockCheckEntity) {
			StockCheckEntity check = (StockCheckEntity) row;
			Intent intent = new Intent(this, Activity_checkTable.class);
			// Only IsUpload 1 opens read-only (stateForm 2); any other value, for example 3, opens
			// editable (1).
			intent.putExtra("stateForm", check.getIsUpload() == 1 ? 2 : 1);
			intent.putExtra("StockCheckEntity", check);
			startActivity(intent);
		}
	}
}
