/*
 * Loads drafts matching a SearchDraftEntity off the UI thread and lists them in
 * Activity_selectDraft. onPreExecute shows dialog 8620, doInBackground stores the query result on
 * the activity, and onPostExecute or onCancelled closes that dialog. execute must receive the
 * search entity as its first argument.
 */
package unnamed;

import android.os.AsyncTask;

import com.cytera.gjp.datainfo.search_entiy.SearchDraftEntity;
import com.cytera.gjp.ui.tasksearch.Activity_selectDraft;

public class DraftSearchTask extends AsyncTask {

	public DraftSearchTask(Activity_selectDraft draft) {
		this.draft = draft;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SearchDraftEntity searchDraftEntity = (SearchDraftEntity) params[0];
		DataQuery queryInstance = new DataQuery(draft.application);
		Activity_selectDraft.setDraftList(draft, queryInstance
				.selectDlyNdxEntity(draft.application, searchDraftEntity));
		return Activity_selectDraft.getDraftList(draft);
	}

	protected void onCancelled() {
		super.onCancelled();
		draft.dismissMyDialog(8620);
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// An empty result only adds a toast. The layout is still cleared and refilled, so earlier
		// rows disappear.
		if (Activity_selectDraft.getDraftList(draft).size() == 0) {
			ToastUtil.showToasShort(draft,
					2131165445);
		}

		Activity_selectDraft.getResultLayout(draft).removeAllViews();
		FormUtil.setUiValue_PtypeEntity2UI_SearchOrder(draft, Activity_selectDraft
				.getResultLayout(draft), Activity_selectDraft.getDraftList(draft),
				2130903093, false, null);
		draft.dismissMyDialog(8620);

	}

	protected void onPreExecute() {
		super.onPreExecute();
		draft.showMyDialog(8620);
	}

	final Activity_selectDraft draft;
}
