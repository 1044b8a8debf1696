/*
 * Lets the user count a row's quantity in each unit of a goods item and sends the result back to
 * its caller. setData hands the unit list and the base quantity to CheckNumAdapter; edits come
 * back through onListener, which stores the count and redraws the total. The OK button returns the
 * row position, the base-unit total and a text such as "2箱2个", and cancel closes with no result.
 * The static accessors let other classes read and replace the two vectors that getTotal reads.
 */
package com.cytera.gjp.ui.taskinput;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import java.util.Vector;

import unnamed.CheckNumAdapter;
import unnamed.CheckUnitItem;
import unnamed.ListViewUtil;
import unnamed.PtypeDao;
import unnamed.ToastUtil;

/**
 * Splits a row's base quantity over the goods' units (whole packages, biggest first) and returns
 * the edited counts to request 1 of its caller as "position", "num" and "des".
 */
public class Activity_checkNum extends BaseActivity {
	/**
	 * unitEntities and checkItems are parallel: the item at index i counts the unit at index i,
	 * and getTotal reads both by the same index.
	 */
	private Vector unitEntities = new Vector();
	private Vector checkItems = new Vector();
	private CheckNumAdapter adapter;
	private TextView totalView;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checknum);
		initView();
		setData();
	}

	@Override
	public void initView() {
		totalView = (TextView) findViewById(R.id.checknum_total);
		findViewById(R.id.checknum_ok).setOnClickListener(this);
		findViewById(R.id.checknum_cancel).setOnClickListener(this);
	}

	@Override
	public void setData() {
		// Echoed back so the caller knows which row the result belongs to.
		position = getIntent().getIntExtra("position", 0);
		// units ordered by rate, smallest first
		Vector units = new PtypeDao(application).GetPtypeUnitList(getIntent().getStringExtra("ptypeId"));
		// The adapter gets the base quantity to split over the units.
		adapter = new CheckNumAdapter(this, units, getIntent().getDoubleExtra("qty", 0));
		((ListView) findViewById(R.id.checknum_list)).setAdapter(adapter);
		// The first total comes from whatever checkItems hold at this point.
		totalView.setText(getString(R.string.checknum_total, getTotal() + ""));
	}

	private double getTotal() {
		double total = 0;
		// Total in base units is the sum of count times rate; for example 2 boxes at rate 12 plus
		// 3 pieces at rate 1 give 27.
		for (int i = 0; i < checkItems.size(); i++) {
			total += ((CheckUnitItem) checkItems.elementAt(i)).getNum()
					* ((PtypeUnitEntity) unitEntities.elementAt(i)).getURate();
		}
		return total;
	}

	@Override
	public void onListener(Object... data) {
		// Events without a value are ignored.
		if (data == null || data.length < 2 || data[1] == null) {
			return;
		}
		View view = (View) data[0];
		// Only count fields react, and their tag must be the Integer row index.
		if (view.getId() == R.id.checknum_num) {
			double value = ListViewUtil.parseDoubleNumber(data[1].toString());
			// Negative input is rejected with a toast; other values are cut to whole numbers, so
			// 2.7 becomes 2.
			if (value < 0) {
				ToastUtil.showToastLong(this, R.string.invalid_number);
			} else {
				((CheckUnitItem) checkItems.elementAt((Integer) view.getTag())).setNum((int) value);
			}
			// The list and the total are redrawn even after a rejected entry, restoring the shown
			// value.
			adapter.notifyDataSetChanged();
			totalView.setText(getString(R.string.checknum_total, getTotal() + ""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checknum_ok: {
			// e.g. "2箱2个": biggest unit first, units with a count only
			String des = "";
			for (int i = checkItems.size() - 1; i >= 0; i--) {
				CheckUnitItem item = (CheckUnitItem) checkItems.elementAt(i);
				// Units with a zero count are left out, so an all-zero count gives an empty text.
				if (item.getNum() > 0) {
					des += item.getNum() + item.getName();
				}
			}
			Intent intent = new Intent();
			intent.putExtra("position", position);
			// The total travels as text, for example "27.0".
			intent.putExtra("num", getTotal() + "");
			intent.putExtra("des", des);
			// Only OK sets RESULT_OK; cancel finishes with the default canceled result and no
			// data.
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		case R.id.checknum_cancel:
			exit();
			break;
		default:
			break;
		}
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public static Vector getUnitEntities(Activity_checkNum activity) {
		return activity.unitEntities;
	}

	public static Vector getCheckItems(Activity_checkNum activity) {
		return activity.checkItems;
	}

	/**
	 * A replacement list must stay index-aligned with unitEntities for getTotal.
	 */
	public static void setCheckItems(Activity_checkNum activity, Vector items) {
		activity.checkItems = items;
	}
}
