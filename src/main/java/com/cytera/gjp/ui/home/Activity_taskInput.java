/*
 * Shows the task-entry home screen: tiles that open the entry screens, count labels, and a
 * check-in status. initView wires every tile to onClick. It also greys out and tags each tile the
 * user lacks permission for, and onClick then refuses any tagged tile. setData fills the labels
 * from SyncDataHelper and caches the current check-in; it runs on create, on every resume, and
 * whenever the taskInputAction broadcast arrives. Clicks reach a screen only once a system update
 * date is stored; until then they send a sync broadcast instead.
 */
package com.cytera.gjp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputDetail;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cytera.gjp.ui.taskinput.Activity_checkIn;
import com.cytera.gjp.ui.taskinput.Activity_checkTable;
import com.cytera.gjp.ui.taskinput.Activity_payDoc;
import com.cytera.gjp.ui.taskinput.Activity_receiptDoc;
import com.cytera.gjp.ui.taskinput.Activity_rejectgoods_input;
import com.cytera.gjp.ui.taskinput.Activity_rejectgoods_sell;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;
import com.cytera.gjp.ui.taskinput.Activity_sellOrderDetail;
import com.umeng.analytics.MobclickAgent;

import unnamed.BitmapUtil;
import unnamed.BroadcastHelper;
import unnamed.CheckInRepository;
import unnamed.SyncDataHelper;
import unnamed.ToastUtil;

/**
 * 任务录入界面
 */
public class Activity_taskInput extends BaseActivity {

	/**
	 * Count labels that setData writes to; they stay null until initView assigns them, so setData
	 * must not run before initView.
	 */
	private TextView orderCountView, deliveryCountView, checkInStatusView,
			transferCountView, returnOrderCountView, stockCheckView,
			dlyndx6View, dlyndx45View, dlyndx66View, dlyndx4View;
	/**
	 * Check-in found by the last setData, or null when CheckInRepository returns none; onClick
	 * passes it to the check-in screen, so it is only as fresh as the last refresh.
	 */
	private MobileCheckInEntity currentCheckIn;

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		super.OnBroadCastReceiver(context, intent);
		// Only the task-input action triggers a refresh; the base handler called above still sees
		// every action.
		if (intent.getAction().equals(BroadcastHelper.taskInputAction)) {
			setData();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of BACK is caught and handed to exitProgram; returning true consumes
		// it so the default back handling does not run, while key-up and all other keys go to the
		// superclass.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 按下的如果是BACK
			exitProgram();
			return true;
		} else
			return super.dispatchKeyEvent(event);
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		findViewById(R.id.checkInBtn).setOnClickListener(this);
		View inPutOrder = findViewById(R.id.inputOrderLayout);
		inPutOrder.setOnClickListener(this);
		// The same check repeats for each tile with its own index. Each denied tile gets a Boolean
		// false tag and a greyed copy of its normal icon as background. onClick only tests the tag
		// for null, never its value, so a tile left enabled must keep a null tag.
		boolean isHaveLimit = application.userLimit.isHaveLimit(1);
		if (!isHaveLimit) {
			inPutOrder.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_entryorder_normal);
			// The greyed copy is built from a freshly decoded bitmap each time initView runs.
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			inPutOrder.setBackgroundDrawable(new BitmapDrawable(getResources(),
					dimBtm));
		}

		View inPut = findViewById(R.id.inputLayout);
		inPut.setOnClickListener(this);
		isHaveLimit = application.userLimit.isHaveLimit(2);
		if (!isHaveLimit) {
			inPut.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_entry_normal);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			inPut.setBackgroundDrawable(new BitmapDrawable(getResources(),
					dimBtm));
		}

		View sellOrderView = findViewById(R.id.sellorderLayout);
		sellOrderView.setOnClickListener(this);
		isHaveLimit = application.userLimit.isHaveLimit(4);
		if (!isHaveLimit) {
			sellOrderView.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_sendorder_normal);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			sellOrderView.setBackgroundDrawable(new BitmapDrawable(
					getResources(), dimBtm));
		}

		View sellView = findViewById(R.id.sellLayout);
		sellView.setOnClickListener(this);
		isHaveLimit = application.userLimit.isHaveLimit(5);
		if (!isHaveLimit) {
			sellView.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_sendgoods_normal);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			sellView.setBackgroundDrawable(new BitmapDrawable(getResources(),
					dimBtm));
		}

		// 库存调拨
		View transfer = findViewById(R.id.transferLayout);
		transfer.setOnClickListener(this);
		isHaveLimit = application.userLimit.isHaveLimit(7);
		if (!isHaveLimit) {
			transfer.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_sendrejectgoods_normal);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			transfer.setBackgroundDrawable(
					new BitmapDrawable(getResources(), dimBtm));
		}

		View rejectSales = findViewById(R.id.rejectgoods_sellLayout);
		rejectSales.setOnClickListener(this);
		isHaveLimit = application.userLimit.isHaveLimit(6);
		if (!isHaveLimit) {
			rejectSales.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_entryrejectgoods_normal);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			rejectSales.setBackgroundDrawable(new BitmapDrawable(
					getResources(), dimBtm));
		}

		View rejectPurchase = findViewById(R.id.rejectgoodsLayout);
		rejectPurchase.setOnClickListener(this);
		isHaveLimit = application.userLimit.isHaveLimit(3);
		if (!isHaveLimit) {
			rejectPurchase.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_entryrejectgoods_normal);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			rejectPurchase.setBackgroundDrawable(new BitmapDrawable(
					getResources(), dimBtm));
		}
		// These three tiles have no permission check, so their tag stays null and onClick always
		// routes them.
		findViewById(R.id.stockCheckLayout).setOnClickListener(this);
		findViewById(R.id.receiptDocLayout).setOnClickListener(this);
		findViewById(R.id.payDocLayout).setOnClickListener(this);

		orderCountView = (TextView) findViewById(R.id.orderCountText);
		deliveryCountView = (TextView) findViewById(R.id.deliveryCountText);
		transferCountView = (TextView) findViewById(R.id.transfer_CountText);
		returnOrderCountView = (TextView) findViewById(R.id.returnOrderCountText);
		stockCheckView = (TextView) findViewById(R.id.stockCheckCountText);
		dlyndx6View = (TextView) findViewById(R.id.dlyndx6CountText);
		dlyndx45View = (TextView) findViewById(R.id.dlyndx45CountText);
		dlyndx66View = (TextView) findViewById(R.id.dlyndx66CountText);
		dlyndx4View = (TextView) findViewById(R.id.dlyndx4CountText);
		checkInStatusView = (TextView) findViewById(R.id.checkInStatusText);

		// Registering here lets OnBroadCastReceiver above receive taskInputAction, so the counts
		// refresh while this screen exists.
		broadcastManager.registBroad(BroadcastHelper.taskInputAction);

	}

	@Override
	public void onClick(View v) {
		// An empty stored update date blocks every tile, including check-in and the greyed ones,
		// and sends syncAction instead of opening anything.
		if (application.config.getSystemUpdateDate().equals("")) {
			sendBroadcast(new Intent(BroadcastHelper.syncAction));
		} else {
			// 无权限的入口带有标记
			if (v.getTag() != null) {
				ToastUtil.showToasShort(this, R.string.nolimit);
				return;
			}
			switch (v.getId()) {
				// 签到
				case R.id.checkInBtn :
					Intent intent = new Intent(Activity_taskInput.this,
							Activity_checkIn.class);
					// Passes the cached check-in, which is null when none was found; in that case
					// the target screen receives a null extra.
					intent.putExtra("MobileCheckInEntity", currentCheckIn);
					startActivity(intent);
					break;
				// 录入订单
				case R.id.inputOrderLayout :
					// Umeng analytics event names record which tile was tapped; the receipt and
					// payment tiles log no event.
					MobclickAgent.onEvent(this, "taskinput_inputorder");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_TaskInputOrderDetail.class));
					break;
				// 录入
				case R.id.inputLayout :
					MobclickAgent.onEvent(this, "taskinput_input");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_TaskInputDetail.class));
					break;
				// 销售订单
				case R.id.sellorderLayout :
					MobclickAgent.onEvent(this, "taskinput_sellorder");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_sellOrderDetail.class));
					break;
				// 送货
				case R.id.sellLayout :
					MobclickAgent.onEvent(this, "taskinput_sell");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_sellDetail.class));
					break;
				// 退货送货
				case R.id.rejectgoods_sellLayout :
					MobclickAgent.onEvent(this, "taskinput_rejectgoods_sell");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_rejectgoods_sell.class));
					break;
				// 退货进货
				case R.id.rejectgoodsLayout :
					MobclickAgent.onEvent(this, "taskinput_rejectgoods_sinput");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_rejectgoods_input.class));
					break;
				// 库存盘点
				case R.id.stockCheckLayout :
					// The stock check tile only shows a not-available toast.
					ToastUtil.showToasShort(this, R.string.no_function);
					break;
				// 库存调拨
				case R.id.transferLayout :
					MobclickAgent.onEvent(this, "taskinput_checktable");
					startActivity(new Intent(Activity_taskInput.this,
							Activity_checkTable.class));
					break;
				// 收款凭据
				case R.id.receiptDocLayout :
					startActivity(new Intent(Activity_taskInput.this,
							Activity_receiptDoc.class));
					break;
				// 付款凭据
				case R.id.payDocLayout :
					startActivity(new Intent(Activity_taskInput.this,
							Activity_payDoc.class));
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, or its findViewById calls would find no views.
		setContentView(R.layout.layout_taskinput);
		initView();
		// setData writes to the label fields that initView assigns, so this order is required.
		setData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Refreshing on every resume picks up records saved in the screens this one opened.
		setData();
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setData() {
		// Each label joins two counts with "/": the first from a getSave... call and the second
		// from the matching getNeedUp... call with the same type argument. For example, 5 and 2
		// give "5/2". A fresh helper is created on each refresh.
		SyncDataHelper syncHelper = new SyncDataHelper(application);
		String saveNum = "" + syncHelper.getSaveDlyNdxOrderCount(7);
		saveNum += "/" + syncHelper.getNeedUpDlyNdxOrderCount(7);
		orderCountView.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(34);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(34);
		deliveryCountView.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyNdxOrderCount(8);
		saveNum += "/" + syncHelper.getNeedUpDlyNdxOrderCount(8);
		returnOrderCountView.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(11);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(11);
		transferCountView.setText(saveNum);

		// The stock check counts take no type argument, unlike the others.
		saveNum = "" + syncHelper.getSaveStockCheckCount();
		saveNum += "/" + syncHelper.getNeedUpStockCheckCount();
		stockCheckView.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(45);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(45);
		dlyndx45View.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(6);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(6);
		dlyndx6View.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(66);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(66);
		dlyndx66View.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(4);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(4);
		dlyndx4View.setText(saveNum);

		// Re-read on each refresh and kept in currentCheckIn for the check-in tile; the label
		// shows the not-done text when it is null.
		currentCheckIn = new CheckInRepository(application).getCurrentMobileCheckIn();
		if (currentCheckIn == null) {
			checkInStatusView.setText(R.string.checkin);
		} else {
			checkInStatusView.setText(R.string.checkin_done);
		}
	}

}
