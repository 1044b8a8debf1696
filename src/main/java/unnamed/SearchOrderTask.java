/*
 * Runs an order search off the main thread. OrderQuery turns the SearchOrderEntity in params[0]
 * into a list that is stored on the activity, and onPostExecute rebuilds the activity's result
 * layout from it. The dialog shown in onPreExecute is dismissed with the same id whether the task
 * completes or is cancelled.
 */
package unnamed;

import android.os.AsyncTask;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.search_entiy.SearchOrderEntity;
import com.cytera.gjp.ui.tasksearch.Activity_selectOrder;

/**
 * 搜索订单信息
 */
public class SearchOrderTask extends AsyncTask<Object, Void, Object> {

	final Activity_selectOrder activity;

	public SearchOrderTask(Activity_selectOrder activity) {
		this.activity = activity;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.activity.dismissMyDialog(8620);
	}

	@Override
	protected Object doInBackground(Object... params) {
		//查询
		SearchOrderEntity searchOrderEntity = (SearchOrderEntity) params[0];
	
		OrderQuery query = new OrderQuery(this.activity.application);
		Activity_selectOrder.setOrderList(this.activity, query.selectDlyNdxOrderEntity((MyApplication) this.activity.getApplication(),searchOrderEntity));
		return Activity_selectOrder.getOrderList(this.activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// An empty result shows a toast, but the layout is still cleared and refilled, so earlier
		// rows never linger.
		if (Activity_selectOrder.getOrderList(activity).size() == 0) {
				
				ToastUtil.showToasShort(this.activity, 2131165445);
				
		}
		Activity_selectOrder.getResultLayout(this.activity).removeAllViews();
		FormUtil.setUiValue_PtypeEntity2UI_SearchOrder(this.activity, Activity_selectOrder.getResultLayout(this.activity), Activity_selectOrder.getOrderList(this.activity), 2130903095, false, null);
		this.activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showMyDialog(8620);
	}
}
