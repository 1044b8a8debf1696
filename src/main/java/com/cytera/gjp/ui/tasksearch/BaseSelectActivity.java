package com.cytera.gjp.ui.tasksearch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchBillEntity;
import com.cytera.gjp.datainfo.search_entiy.SearchEntity;
import com.cytera.gjp.ui.base.BaseActivity;

/**
 * The search screens' common part (layout activity_search): title, back and search buttons, date range,
 * keyword, one pick (company or warehouse, the other hidden) and the result rows; a clicked row goes to openRow.
 */
public abstract class BaseSelectActivity extends BaseActivity {

	LinearLayout resultLayout;
	EditText startDateInput, endDateInput, keywordInput;
	MyEditText pickInput;
	/** The picked company's btypeid or warehouse's ktypeid, and its name; "" = none. */
	String pickId = "", pickName = "";

	public static LinearLayout getResultLayout(BaseSelectActivity activity) {
		return activity.resultLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		setData();
	}

	/** Title of the screen. */
	protected abstract int getTitleRes();

	/** SEARCH_COMPANY or SEARCH_STOCK: what the screen's pick chooses. */
	abstract SEARCH_TYPE getPickType();

	public abstract void search();

	@Override
	public void initView() {
		boolean company = getPickType() == SEARCH_TYPE.SEARCH_COMPANY;
		((TextView) findViewById(R.id.select_title)).setText(getTitleRes());
		findViewById(R.id.select_back).setOnClickListener(this);
		findViewById(R.id.select_search_btn).setOnClickListener(this);
		findViewById(company ? R.id.select_stock : R.id.select_company).setVisibility(View.GONE);
		startDateInput = (EditText) findViewById(R.id.select_start_date);
		endDateInput = (EditText) findViewById(R.id.select_end_date);
		keywordInput = (EditText) findViewById(R.id.select_keyword);
		pickInput = (MyEditText) findViewById(company ? R.id.select_company : R.id.select_stock);
		pickInput.addTouchListener(this, this);
		pickInput.setSearchType(getPickType());
		resultLayout = (LinearLayout) findViewById(R.id.select_result);
	}

	@Override
	public void setData() {
		search();
	}

	/** Fills in the typed dates (voucher searches: also the number and the picked company); IsHang -1 = any. */
	<T extends SearchEntity> T fill(T criteria) {
		criteria.setStartDate(startDateInput.getText().toString().trim());
		criteria.setEndDate(endDateInput.getText().toString().trim());
		criteria.setIsHang(-1);
		if (criteria instanceof SearchBillEntity) {
			((SearchBillEntity) criteria).setNumber(keywordInput.getText().toString().trim());
			((SearchBillEntity) criteria).setBtypeid(pickId);
		}
		return criteria;
	}

	@Override
	public void onListener(Object... data) {
		if (data[0] == pickInput) {
			if (getPickType() == SEARCH_TYPE.SEARCH_COMPANY) {
				BtypeEntity company = (BtypeEntity) data[1];
				pickId = company == null ? "" : company.getBtypeid();
				pickName = company == null ? "" : company.getBfullname();
			} else {
				StockEntity stock = (StockEntity) data[1];
				pickId = stock == null ? "" : stock.getKtypeid();
				pickName = stock == null ? "" : stock.getKfullname();
			}
			pickInput.setText(pickName);
		} else if (data.length > 1) {
			openRow(data[1]);
		}
	}

	/** A clicked result row; rows are read-only unless the screen opens them. */
	void openRow(Object row) {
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
