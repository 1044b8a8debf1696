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
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.DlyNdxOrderEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchOrderEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cytera.gjp.ui.taskinput.Activity_sellOrderDetail;

import unnamed.SearchOrderTask;

/**
 * 订单编辑: searches the saved orders (DlyNdxOrder) and opens one to edit (not uploaded) or view.
 */
public class Activity_selectOrder extends BaseActivity {

	private List orderList;
	private LinearLayout resultLayout;
	private EditText startDateInput, endDateInput, numberInput;
	private MyEditText companyInput;
	private String btypeid = "";

	public static void setOrderList(Activity_selectOrder activity, List list) {
		activity.orderList = list;
	}

	public static List getOrderList(Activity_selectOrder activity) {
		return activity.orderList;
	}

	public static LinearLayout getResultLayout(Activity_selectOrder activity) {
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
		((TextView) findViewById(R.id.select_title)).setText(R.string.select_order_title);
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

	public void search() {
		SearchOrderEntity criteria = new SearchOrderEntity();
		criteria.setStartDate(startDateInput.getText().toString().trim());
		criteria.setEndDate(endDateInput.getText().toString().trim());
		criteria.setNumber(numberInput.getText().toString().trim());
		criteria.setBtypeid(btypeid);
		criteria.setVchType(0);
		criteria.setIsHang(-1);
		new SearchOrderTask(this).execute(criteria);
	}

	@Override
	public void onListener(Object... data) {
		if (data[0] == companyInput) {
			BtypeEntity company = (BtypeEntity) data[1];
			btypeid = company == null ? "" : company.getBtypeid();
			companyInput.setText(company == null ? "" : company.getBfullname());
		} else if (data.length > 1 && data[1] instanceof DlyNdxOrderEntity) {
			// 7 purchase order, 8 sale order; edit while not uploaded, else view
			DlyNdxOrderEntity order = (DlyNdxOrderEntity) data[1];
			Intent intent = new Intent(this, order.getVchType() == 7 ? Activity_TaskInputOrderDetail.class
					: Activity_sellOrderDetail.class);
			intent.putExtra("stateForm", order.getIsUpload() == 1 ? 2 : 1);
			intent.putExtra("DlyNdxOrderEntity", order);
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
