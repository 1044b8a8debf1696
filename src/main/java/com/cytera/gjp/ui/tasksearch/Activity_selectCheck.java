package com.cytera.gjp.ui.tasksearch;

import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchCheckEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.taskinput.Activity_checkTable;

import unnamed.SearchCheckTask;

/**
 * 核对表: searches the saved stock checks and opens one to edit (not uploaded) or view.
 */
public class Activity_selectCheck extends BaseActivity {

	private List checkList;
	private LinearLayout resultLayout;
	private EditText startDateInput, endDateInput;
	private MyEditText stockInput;
	private String ktypeid = "";

	public static void setCheckList(Activity_selectCheck activity, List list) {
		activity.checkList = list;
	}

	public static List getCheckList(Activity_selectCheck activity) {
		return activity.checkList;
	}

	public static LinearLayout getResultLayout(Activity_selectCheck activity) {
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
		((TextView) findViewById(R.id.select_title)).setText(R.string.select_check_title);
		findViewById(R.id.select_back).setOnClickListener(this);
		findViewById(R.id.select_search_btn).setOnClickListener(this);
		findViewById(R.id.select_keyword).setVisibility(View.GONE);
		findViewById(R.id.select_company).setVisibility(View.GONE);
		startDateInput = (EditText) findViewById(R.id.select_start_date);
		endDateInput = (EditText) findViewById(R.id.select_end_date);
		stockInput = (MyEditText) findViewById(R.id.select_stock);
		stockInput.addTouchListener(this, this);
		stockInput.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		resultLayout = (LinearLayout) findViewById(R.id.select_result);
	}

	@Override
	public void setData() {
		search();
	}

	public void search() {
		SearchCheckEntity criteria = new SearchCheckEntity();
		criteria.setStartDate(startDateInput.getText().toString().trim());
		criteria.setEndDate(endDateInput.getText().toString().trim());
		criteria.setKtypeid(ktypeid);
		criteria.setIsHang(-1);
		new SearchCheckTask(this).execute(criteria);
	}

	@Override
	public void onListener(Object... data) {
		if (data[0] == stockInput) {
			StockEntity stock = (StockEntity) data[1];
			ktypeid = stock == null ? "" : stock.getKtypeid();
			stockInput.setText(stock == null ? "" : stock.getKfullname());
		} else if (data.length > 1 && data[1] instanceof StockCheckEntity) {
			StockCheckEntity check = (StockCheckEntity) data[1];
			Intent intent = new Intent(this, Activity_checkTable.class);
			intent.putExtra("stateForm", check.getIsUpload() == 1 ? 2 : 1);
			intent.putExtra("StockCheckEntity", check);
			startActivity(intent);
		}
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
