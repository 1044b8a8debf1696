/*
 * Runs a stock-check search off the main thread. StockDao turns the SearchCheckEntity in params[0]
 * into a list that is stored on the activity, and onPostExecute rebuilds the activity's result
 * layout from it. The dialog shown in onPreExecute is dismissed with the same id on completion or
 * cancellation.
 */
package unnamed;

import android.os.AsyncTask;

import com.cytera.gjp.datainfo.search_entiy.SearchCheckEntity;
import com.cytera.gjp.ui.tasksearch.Activity_selectCheck;

/**
 * 搜索盘点单信息
 */
public class SearchCheckTask extends AsyncTask<Object, Void, Object> {

	final Activity_selectCheck activity;

	public SearchCheckTask(Activity_selectCheck activity) {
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
		SearchCheckEntity searchCheckEntity = (SearchCheckEntity) params[0];
		
		StockDao dao = new StockDao(this.activity.application);
	    Activity_selectCheck.setCheckList(this.activity, dao.getStockCheckEntities(searchCheckEntity));
		return Activity_selectCheck.getCheckList(this.activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Reads the list back from the activity rather than from result; an empty list still
		// clears the old rows.
		if (Activity_selectCheck.getCheckList(activity).size() == 0) {

			ToastUtil.showToasShort(this.activity, 2131165445);
				
		}
		Activity_selectCheck.getResultLayout(this.activity).removeAllViews();
		FormUtil.setUiValue_PtypeEntity2UI_SearchOrder(this.activity, Activity_selectCheck.getResultLayout(this.activity), Activity_selectCheck.getCheckList(this.activity), 2130903092, false, null);
		this.activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showMyDialog(8620);
	}
}
