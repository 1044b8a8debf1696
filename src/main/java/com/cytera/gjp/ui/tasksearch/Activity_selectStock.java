package com.cytera.gjp.ui.tasksearch;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.FormUtil;
import unnamed.PtypeDao;
import unnamed.ToastUtil;

/**
 * 库存查询: lists goods with their stock (one warehouse or all), read-only.
 */
public class Activity_selectStock extends BaseActivity {

	private LinearLayout resultLayout;
	private EditText keywordInput;
	private MyEditText stockInput;
	private String ktypeid = "", kfullname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		setData();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.select_title)).setText(R.string.select_stock_title);
		findViewById(R.id.select_back).setOnClickListener(this);
		findViewById(R.id.select_search_btn).setOnClickListener(this);
		findViewById(R.id.select_date_layout).setVisibility(View.GONE);
		findViewById(R.id.select_company).setVisibility(View.GONE);
		keywordInput = (EditText) findViewById(R.id.select_keyword);
		keywordInput.setHint(R.string.select_goods);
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
		List goods = new PtypeDao(application).GetPtypeEntityList(keywordInput.getText().toString().trim(),
				0, 500, ktypeid, kfullname);
		if (goods == null) {
			goods = new ArrayList();
			ToastUtil.showToasShort(this, R.string.no_data_found);
		}
		resultLayout.removeAllViews();
		FormUtil.setUiValue_PtypeEntity2UI_SearchOrder(this, resultLayout, goods, R.layout.item_search_stock,
				false, null);
	}

	@Override
	public void onListener(Object... data) {
		// Result rows are read-only; only the warehouse pick acts.
		if (data[0] == stockInput) {
			StockEntity stock = (StockEntity) data[1];
			ktypeid = stock == null ? "" : stock.getKtypeid();
			kfullname = stock == null ? "" : stock.getKfullname();
			stockInput.setText(kfullname);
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
