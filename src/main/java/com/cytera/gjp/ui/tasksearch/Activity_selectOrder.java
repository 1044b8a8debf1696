/*
 * Searches the saved orders by dates, number and picked company through SearchOrderTask. The found
 * list is held through setOrderList and getOrderList for that task. A clicked DlyNdxOrderEntity
 * opens the purchase or sale order screen, editable unless uploaded.
 */
package com.cytera.gjp.ui.tasksearch;

import java.util.List;

import android.content.Intent;

import com.cytera.gjp.R;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.DlyNdxOrderEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchOrderEntity;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cytera.gjp.ui.taskinput.Activity_sellOrderDetail;

import unnamed.SearchOrderTask;

/**
 * 订单编辑: searches the saved orders (DlyNdxOrder) and opens one to edit (not uploaded) or view.
 */
public class Activity_selectOrder extends BaseSelectActivity {

	private List orderList;

	public static void setOrderList(Activity_selectOrder activity, List list) {
		activity.orderList = list;
	}

	public static List getOrderList(Activity_selectOrder activity) {
		return activity.orderList;
	}

	@Override
	protected int getTitleRes() {
		return R.string.select_order_title;
	}

	@Override
	SEARCH_TYPE getPickType() {
		return SEARCH_TYPE.SEARCH_COMPANY;
	}

	@Override
	public void search() {
		SearchOrderEntity criteria = fill(new SearchOrderEntity());
		criteria.setVchType(0);
		new SearchOrderTask(this).execute(criteria);
	}

	@Override
	void openRow(Object row) {
		if (row instanceof DlyNdxOrderEntity) {
			// 7 purchase order, 8 sale order; edit while not uploaded, else view
			DlyNdxOrderEntity order = (DlyNdxOrderEntity) row;
			// Only VchType 7 goes to the purchase order screen; any other type, not only 8, opens
			// Activity_sellOrderDetail.
			Intent intent = new Intent(this, order.getVchType() == 7 ? Activity_TaskInputOrderDetail.class
					: Activity_sellOrderDetail.class);
			// Only IsUpload 1 gives read-only (2); for example a row with IsUpload 3 opens
			// editable (1).
			intent.putExtra("stateForm", order.getIsUpload() == 1 ? 2 : 1);
			intent.putExtra("DlyNdxOrderEntity", order);
			startActivity(intent);
		}
	}
}
