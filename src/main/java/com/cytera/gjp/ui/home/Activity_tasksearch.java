/*
 * Shows the task-search home screen: tiles that open the query screens, plus four count labels.
 * initView wires each tile to onClick and registers for the taskSearchAction broadcast. When
 * permission index 8 is denied, it also greys out and tags the stock tile. setData fills the
 * labels from SyncDataHelper, both on create and whenever that broadcast arrives. Clicks reach a
 * screen only once a system update date is stored; until then every tile sends syncAction.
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
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.tasksearch.Activity_selectCheck;
import com.cytera.gjp.ui.tasksearch.Activity_selectDraft;
import com.cytera.gjp.ui.tasksearch.Activity_selectHangOrder;
import com.cytera.gjp.ui.tasksearch.Activity_selectOrder;
import com.cytera.gjp.ui.tasksearch.Activity_selectReceivePay;
import com.cytera.gjp.ui.tasksearch.Activity_selectStock;
import com.umeng.analytics.MobclickAgent;

import unnamed.BitmapUtil;
import unnamed.BroadcastHelper;
import unnamed.SyncDataHelper;
import unnamed.ToastUtil;

/**
 * 任务查询界面
 */
public class Activity_tasksearch extends BaseActivity implements View.OnClickListener {

	/**
	 * Labels assigned in initView and written by setData, so initView must run first.
	 */
	private TextView orderCountView, deliveryCountView, stockCheckView,
			hangCountView;

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		super.OnBroadCastReceiver(context, intent);
		// Only the task-search action triggers a refresh; the base handler above still sees every
		// action.
		if (intent.getAction().equals(BroadcastHelper.taskSearchAction)) {
			setData();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key-down of BACK is consumed and handed to exitProgram; key-up and other keys go to
		// the superclass.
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
		findViewById(R.id.orderSearchLayout).setOnClickListener(this);
		findViewById(R.id.deliverySearchLayout).setOnClickListener(this);
		findViewById(R.id.checktableSearchLayout).setOnClickListener(this);
		View stockSearch = findViewById(R.id.kuncunSearchLayout);
		stockSearch.setOnClickListener(this);
		// Only the stock tile is permission-checked here. When denied, it gets a Boolean false tag
		// and a greyed copy of icon_search as background, and onClick tests that tag for null.
		boolean isHaveLimit = application.userLimit
				.isHaveLimit(8);
		if (!isHaveLimit) {
			stockSearch.setTag(isHaveLimit);
			// 背景变暗
			Bitmap btm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_search);
			Bitmap dimBtm = BitmapUtil.getGreyBitmap(btm);
			stockSearch.setBackgroundDrawable(new BitmapDrawable(getResources(),
					dimBtm));
		}
		findViewById(R.id.receiptPaySearchLayout).setOnClickListener(this);
		findViewById(R.id.orderhangSearchLayout).setOnClickListener(this);
		// The advertise tile only shows a not-available toast when tapped.
		findViewById(R.id.advertiseLayout).setOnClickListener(this);

		orderCountView = (TextView) findViewById(R.id.searchOrderCountText);
		deliveryCountView = (TextView) findViewById(R.id.searchDeliveryCountText);
		stockCheckView = (TextView) findViewById(R.id.checktableCountText);
		hangCountView = (TextView) findViewById(R.id.orderhangCountText);

		// Registering here lets OnBroadCastReceiver above refresh the counts while this screen
		// exists.
		broadcastManager.registBroad(BroadcastHelper.taskSearchAction);
	}

	@Override
	public void onClick(View v) {
		// An empty stored update date blocks every tile, including the greyed one, and sends
		// syncAction instead of opening a screen.
		if (application.config.getSystemUpdateDate().equals("")) {
			sendBroadcast(new Intent(BroadcastHelper.syncAction));
		} else {
			switch (v.getId()) {
				// 订单编辑
				case R.id.orderSearchLayout :
					MobclickAgent.onEvent(this, "search_order");
					startActivity(new Intent(Activity_tasksearch.this,
							Activity_selectOrder.class));
					break;
				// 单据修改
				case R.id.deliverySearchLayout :
					MobclickAgent.onEvent(this, "search_draft");
					startActivity(new Intent(Activity_tasksearch.this,
							Activity_selectDraft.class));
					break;
				// 核对表
				case R.id.checktableSearchLayout :
					MobclickAgent.onEvent(this, "search_checktable");
					startActivity(new Intent(Activity_tasksearch.this,
							Activity_selectCheck.class));
					break;
				// 库存查询
				case R.id.kuncunSearchLayout :
					// The permission tag is checked only inside this case, after the update-date
					// check; no other tile here ever carries a tag.
					if (v.getTag() != null) {
						ToastUtil.showToasShort(this, R.string.nolimit);
						return;
					}
					// No analytics event is logged for the stock query, unlike the other tiles.
					startActivity(new Intent(Activity_tasksearch.this,
							Activity_selectStock.class));
					break;
				// 收付款查询
				case R.id.receiptPaySearchLayout :
					MobclickAgent.onEvent(this, "search_receivepay");
					startActivity(new Intent(Activity_tasksearch.this,
							Activity_selectReceivePay.class));
					break;
				// 订单挂账查询
				case R.id.orderhangSearchLayout :
					MobclickAgent.onEvent(this, "search_hangorder");
					startActivity(new Intent(Activity_tasksearch.this,
							Activity_selectHangOrder.class));
					break;
				// 广告查询
				case R.id.advertiseLayout :
					ToastUtil.showToasShort(this, R.string.no_function);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tasksearch);
		initView();
		// setData writes to the labels that initView assigns, so it must run after it.
		setData();
	}

	@Override
	public void setData() {
		SyncDataHelper syncHelper = new SyncDataHelper(application);
		// Each pair passes type 0 and joins the two counts with "/"; for example, 3 and 1 give
		// "3/1".
		String saveNum = "" + syncHelper.getSaveDlyNdxOrderCount(0);
		saveNum += "/" + syncHelper.getNeedUpDlyNdxOrderCount(0);
		orderCountView.setText(saveNum);

		saveNum = "" + syncHelper.getSaveDlyndxCount(0);
		saveNum += "/" + syncHelper.getNeedUpDlyndxCount(0);
		deliveryCountView.setText(saveNum);

		saveNum = "" + syncHelper.getSaveStockCheckCount();
		saveNum += "/" + syncHelper.getNeedUpStockCheckCount();
		stockCheckView.setText(saveNum);

		// The hang label shows a single count, with no "/" part.
		saveNum = "" + syncHelper.getSaveHangCount();
		hangCountView.setText(saveNum);
	}

}
