/*
 * Shows the "other" tab, with settings, sync status, about and feedback entries that onClick
 * opens. Settings opens for a result with request code 1. When it returns, onActivityResult uses
 * that code to send a forced sync broadcast if the system update date is still empty. While that
 * date is empty, the settings tile sends a plain sync broadcast instead of opening. setData is
 * empty, so this screen shows no counts.
 */
package com.cytera.gjp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.settings.ActivityAbout;
import com.cytera.gjp.ui.settings.ActivityOperateSettings;
import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import unnamed.BroadcastHelper;

/**
 * 任务其他界面
 */
public class Activity_taskother extends BaseActivity implements View.OnClickListener {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key-down of BACK is consumed and handed to exitProgram; every other event follows
		// the default path.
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
		findViewById(R.id.otherAboutUsLayout).setOnClickListener(this);
		findViewById(R.id.setttingsLayout).setOnClickListener(this);
		findViewById(R.id.syncStatusLayout).setOnClickListener(this);
		findViewById(R.id.feedBackLayout).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the request code used when opening the settings screen below, so only that screen's
		// return is handled here.
		if (requestCode == 1) {
			// 系统未经过初始化
			if (application.config.getSystemUpdateDate().equals("")) {
				sendBroadcast(new Intent(BroadcastHelper.forceSyncAction));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setttingsLayout :
				// Only the settings entry waits for a stored update date; the other three entries
				// open regardless.
				if (application.config.getSystemUpdateDate().equals("")) {
					sendBroadcast(new Intent(BroadcastHelper.syncAction));
				} else {
					MobclickAgent.onEvent(this, "other_settings");
					startActivityForResult(
							new Intent(Activity_taskother.this,
									ActivityOperateSettings.class),
							1);
				}
				break;
			case R.id.syncStatusLayout :
				MobclickAgent.onEvent(this, "other_sychrostate");
				startActivity(new Intent(Activity_taskother.this,
						Activity_TaskProgress.class));
				break;
			case R.id.otherAboutUsLayout :
				MobclickAgent.onEvent(this, "other_contactus");
				startActivity(new Intent(Activity_taskother.this,
						ActivityAbout.class));
				break;
			case R.id.feedBackLayout :
				// Opens the feedback screen of the Umeng feedback library.
				FeedbackAgent agent = new FeedbackAgent(this);
				agent.startFeedbackActivity();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_taskother);
		initView();
		setData();
	}

	@Override
	public void setData() {

	}

}
