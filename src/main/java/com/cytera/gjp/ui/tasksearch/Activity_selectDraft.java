package com.cytera.gjp.ui.tasksearch;

import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchDraftEntity;
import com.cytera.gjp.ui.base.BaseActivity;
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
public class Activity_selectDraft extends BaseActivity {

	private List draftList;
	private LinearLayout resultLayout;
	protected EditText startDateInput, endDateInput, numberInput;
	protected MyEditText companyInput;
	protected String btypeid = "";

	public static void setDraftList(Activity_selectDraft activity, List list) {
		activity.draftList = list;
	}

	public static List getDraftList(Activity_selectDraft activity) {
		return activity.draftList;
	}

	public static LinearLayout getResultLayout(Activity_selectDraft activity) {
		return activity.resultLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		setData();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.select_title)).setText(getTitleRes());
		findViewById(R.id.select_back).setOnClickListener(this);
		findViewById(R.id.select_search_btn).setOnClickListener(this);
		findViewById(R.id.select_stock).setVisibility(View.GONE);
		startDateInput = (EditText) findViewById(R.id.select_start_date);
		endDateInput = (EditText) findViewById(R.id.select_end_date);
		numberInput = (EditText) findViewById(R.id.select_keyword);
		companyInput = (MyEditText) findViewById(R.id.select_company);
		companyInput.addTouchListener(this, this);
		companyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		resultLayout = (LinearLayout) findViewById(R.id.select_result);
	}

	@Override
	public void setData() {
		search();
	}

	/** Title of the screen; the variants name their own. */
	protected int getTitleRes() {
		return R.string.select_draft_title;
	}

	/** The criteria typed; the variants narrow the voucher types or the hung flag. */
	protected SearchDraftEntity getCriteria() {
		SearchDraftEntity criteria = new SearchDraftEntity();
		criteria.setStartDate(startDateInput.getText().toString().trim());
		criteria.setEndDate(endDateInput.getText().toString().trim());
		criteria.setNumber(numberInput.getText().toString().trim());
		criteria.setBtypeid(btypeid);
		criteria.setIsHang(-1);
		return criteria;
	}

	public void search() {
		new DraftSearchTask(this).execute(getCriteria());
	}

	@Override
	public void onListener(Object... data) {
		if (data[0] == companyInput) {
			BtypeEntity company = (BtypeEntity) data[1];
			btypeid = company == null ? "" : company.getBtypeid();
			companyInput.setText(company == null ? "" : company.getBfullname());
		} else if (data.length > 1 && data[1] instanceof DlyndxEntity) {
			openVoucher((DlyndxEntity) data[1]);
		}
	}

	/** Opens the voucher's own screen: edit while it is not uploaded (0, or 3 = failed), else view. */
	void openVoucher(DlyndxEntity voucher) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_back:
			exit();
			break;
		case R.id.select_search_btn:
			search();
			break;
		}
	}

	@Override
	public void exit() {
		finish();
	}
}
