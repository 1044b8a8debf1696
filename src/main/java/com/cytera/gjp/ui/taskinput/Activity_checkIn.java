/*
 * Shows one visit to a customer and moves it through its states. setData takes the check-in passed
 * in the intent or starts a new one, and showState draws the screen from the entity's state. The
 * check button asks Gpsmanager for a fix through CheckInHandler, which reports back through
 * setCheckResult. While checked in, the receipt, payment and data-input screens are opened with
 * the same entity under the key "MobileCheckInEntity".
 */
package com.cytera.gjp.ui.taskinput;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.BroadcastHelper;
import unnamed.CheckInHandler;
import unnamed.ToastUtil;

/**
 * 签到: checks in at a customer (state 0 -> 1) and checks out (1 -> 2) at the current GPS fix;
 * while checked in it opens the receipt, payment and data-input screens for that visit.
 */
public class Activity_checkIn extends BaseActivity {

	/** The check-in shown: the extra from the task-input tab, or a new one (state 0). */
	private MobileCheckInEntity checkInEntity;
	private MyEditText companyInput;
	private TextView statusText, addressText;
	private Button checkButton;
	private View actionsLayout;
	private CheckInHandler checkInHandler;

	/**
	 * Returns the live entity itself, so changes made through it show up here.
	 */
	public static MobileCheckInEntity getCheckInEntity(Activity_checkIn activity) {
		return activity.checkInEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkin);
		initView();
		setData();
	}

	@Override
	public void initView() {
		findViewById(R.id.checkin_back).setOnClickListener(this);
		findViewById(R.id.checkin_receipt).setOnClickListener(this);
		findViewById(R.id.checkin_pay).setOnClickListener(this);
		findViewById(R.id.checkin_datainput).setOnClickListener(this);
		checkButton = (Button) findViewById(R.id.checkin_button);
		checkButton.setOnClickListener(this);
		companyInput = (MyEditText) findViewById(R.id.checkin_company);
		statusText = (TextView) findViewById(R.id.checkin_status);
		addressText = (TextView) findViewById(R.id.checkin_address);
		actionsLayout = findViewById(R.id.checkin_actions);
		// Receives the GPS messages started by the check button.
		checkInHandler = new CheckInHandler(this);
	}

	@Override
	public void setData() {
		// The same extra key is used by openWithCheckIn when passing the entity on.
		checkInEntity = (MobileCheckInEntity) getIntent().getSerializableExtra("MobileCheckInEntity");
		if (checkInEntity == null) {
			checkInEntity = new MobileCheckInEntity();
			// The company search is wired only for a new check-in; a passed-in visit keeps its
			// company.
			companyInput.addTouchListener(this, this);
			companyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		}
		showState();
	}

	private void showState() {
		// Only state 1 counts as checked in; any other state draws the new check-in view.
		boolean checkedIn = checkInEntity.getState() == 1;
		companyInput.setText(checkInEntity.getBfullName());
		companyInput.setEnabled(!checkedIn);
		// The checked-in text includes the check-in time of the entity.
		statusText.setText(checkedIn ? getString(R.string.checkin_state_in, checkInEntity.getCheckIn_DateTime())
				: getString(R.string.checkin_state_new));
		addressText.setText(checkInEntity.getAddressDesc());
		checkButton.setText(checkedIn ? R.string.checkin_btn_out : R.string.checkin_btn_in);
		actionsLayout.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onListener(Object... data) {
		// Only picks from the company field count, and a null pick leaves the entity unchanged.
		if (data[0] == companyInput && data[1] != null) {
			BtypeEntity company = (BtypeEntity) data[1];
			checkInEntity.setBtypeID(company.getBtypeid());
			checkInEntity.setBfullName(company.getBfullname());
			checkInEntity.setIsClient(company.getIsClient());
			companyInput.setText(company.getBfullname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkin_back:
			exit();
			break;
		case R.id.checkin_button:
			// A company is required only before a check-in; checking out skips the test.
			if (checkInEntity.getState() == 0
					&& (checkInEntity.getBtypeID() == null || checkInEntity.getBtypeID().length() == 0)) {
				ToastUtil.showToasShort(this, R.string.checkin_pick_company);
				return;
			}
			// The fix arrives at CheckInHandler, which checks in or out
			application.gpsManager.requestLocation(checkInHandler);
			break;
		case R.id.checkin_receipt:
			openWithCheckIn(Activity_receiptDoc.class);
			break;
		case R.id.checkin_pay:
			openWithCheckIn(Activity_payDoc.class);
			break;
		case R.id.checkin_datainput:
			openWithCheckIn(Activity_datainput.class);
			break;
		}
	}

	/**
	 * Each sub-screen gets the same visit so its records can be tied to this check-in.
	 */
	private void openWithCheckIn(Class screen) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("MobileCheckInEntity", checkInEntity);
		startActivity(intent);
	}

	/** Result of a check-in (state 0) or check-out (state 1) from CheckInHandler. */
	public void setCheckResult(boolean ok) {
		if (!ok) {
			ToastUtil.showToasShort(this, R.string.checkin_failed);
			return;
		}
		// Sent after a successful check-in or check-out alike, before the state decides what
		// happens next.
		sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
		// CheckInRepository has moved the entity on: 1 after a check-in, 2 after a check-out
		if (checkInEntity.getState() == 1) {
			ToastUtil.showToasShort(this, R.string.checkin_success);
			// After a check-in the screen stays open and is redrawn, showing the action buttons.
			showState();
		} else {
			ToastUtil.showToasShort(this, R.string.checkout_success);
			// After a check-out the visit is over, so the screen closes.
			exit();
		}
	}

	@Override
	public void exit() {
		finish();
	}
}
