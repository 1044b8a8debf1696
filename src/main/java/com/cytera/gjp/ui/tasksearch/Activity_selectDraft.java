package com.cytera.gjp.ui.tasksearch;

import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;

import com.cytera.gjp.R;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchDraftEntity;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputDetail;
import com.cytera.gjp.ui.taskinput.Activity_payDoc;
import com.cytera.gjp.ui.taskinput.Activity_receiptDoc;
import com.cytera.gjp.ui.taskinput.Activity_rejectgoods_input;
import com.cytera.gjp.ui.taskinput.Activity_rejectgoods_sell;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;

import unnamed.DraftDismissClickListener;
import unnamed.DraftSearchTask;

/**
 * 单据修改: searches the saved vouchers (Dlyndx) and opens one to edit (not uploaded) or view.
 */
public class Activity_selectDraft extends BaseSelectActivity {

	private List draftList;

	public static void setDraftList(Activity_selectDraft activity, List list) {
		activity.draftList = list;
	}

	public static List getDraftList(Activity_selectDraft activity) {
		return activity.draftList;
	}

	/** Title of the screen; the variants name their own. */
	@Override
	protected int getTitleRes() {
		return R.string.select_draft_title;
	}

	@Override
	SEARCH_TYPE getPickType() {
		return SEARCH_TYPE.SEARCH_COMPANY;
	}

	/** The criteria typed; the variants narrow the voucher types or the hung flag. */
	protected SearchDraftEntity getCriteria() {
		return fill(new SearchDraftEntity());
	}

	@Override
	public void search() {
		new DraftSearchTask(this).execute(getCriteria());
	}

	/** Opens the voucher's own screen: edit while it is not uploaded (0, or 3 = failed), else view. */
	@Override
	void openRow(Object row) {
		if (!(row instanceof DlyndxEntity)) {
			return;
		}
		DlyndxEntity voucher = (DlyndxEntity) row;
		Class screen;
		switch (voucher.getVchType()) {
		case 4:
			screen = Activity_receiptDoc.class;
			break;
		case 66:
			screen = Activity_payDoc.class;
			break;
		case 11:
			screen = Activity_sellDetail.class;
			break;
		case 34:
			screen = Activity_TaskInputDetail.class;
			break;
		case 45:
			screen = Activity_rejectgoods_sell.class;
			break;
		case 6:
			screen = Activity_rejectgoods_input.class;
			break;
		default:
			new AlertDialog.Builder(this).setTitle(R.string.dialog_notice_title)
					.setMessage(R.string.select_cannot_open)
					.setPositiveButton(R.string.common_ok, new DraftDismissClickListener(this)).show();
			return;
		}
		int upload = voucher.getIsUpload();
		Intent intent = new Intent(this, screen);
		intent.putExtra("stateForm", upload == 0 || upload == 3 ? 1 : 2);
		intent.putExtra("DlyndxEntity", voucher);
		startActivity(intent);
	}
}
