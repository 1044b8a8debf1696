/*
 * Hosts three tabs, each an embedded activity started through the LocalActivityManager under its
 * class's simple name; showTab swaps that activity's view into the container and remembers it as
 * currentTab. Two BroadcastHelpers listen for the sync and force-sync actions, and either one
 * opens Activity_TaskProgress, with the force flag set first. BACK is handed to the current tab's
 * exit prompt, and both receivers are unregistered in onDestroy.
 */
package com.cytera.gjp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.base.BaseActivityGroup;
import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;

import unnamed.BroadcastHelper;

/**
 * 主界面: hosts the task-input, task-search and other tabs and opens the sync screen when a tab
 * asks for a sync.
 */
public class Activity_main extends BaseActivityGroup implements View.OnClickListener {

	/**
	 * TAB_BUTTONS and TAB_CLASSES are parallel: the button at index i opens the class at index i,
	 * so both must keep the same order and length.
	 */
	private static final int[] TAB_BUTTONS = {R.id.main_tab_input, R.id.main_tab_search,
			R.id.main_tab_other};
	private static final Class<?>[] TAB_CLASSES = {Activity_taskInput.class,
			Activity_tasksearch.class, Activity_taskother.class};
	private FrameLayout container;
	private BaseActivity currentTab;
	// One helper per action: a helper keeps only its last receiver.
	private BroadcastHelper syncReceiver, forceSyncReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		initView();
		setData();
	}

	@Override
	public void initView() {
		container = (FrameLayout) findViewById(R.id.main_tab_container);
		for (int id : TAB_BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		syncReceiver = new BroadcastHelper(this, this);
		// Registered here and unregistered in onDestroy; both helpers call back
		// OnBroadCastReceiver below.
		syncReceiver.registBroad(BroadcastHelper.syncAction);
		forceSyncReceiver = new BroadcastHelper(this, this);
		forceSyncReceiver.registBroad(BroadcastHelper.forceSyncAction);
	}

	@Override
	public void setData() {
		showTab(0);
	}

	private void showTab(int index) {
		// Using the simple class name as the id lets getActivity below find the same embedded
		// activity again.
		Intent intent = new Intent(this, TAB_CLASSES[index]);
		View tabView = getLocalActivityManager()
				.startActivity(TAB_CLASSES[index].getSimpleName(), intent).getDecorView();
		container.removeAllViews();
		container.addView(tabView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The cast requires every tab class to extend BaseActivity; dispatchKeyEvent relies on
		// currentTab for the exit prompt.
		currentTab = (BaseActivity) getLocalActivityManager()
				.getActivity(TAB_CLASSES[index].getSimpleName());
		// Marks only the shown tab's button as selected.
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			if (v.getId() == TAB_BUTTONS[i]) {
				showTab(i);
			}
		}
	}

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		if (BroadcastHelper.forceSyncAction.equals(intent.getAction())) {
			// Only the force-sync action sets the flag; a plain sync opens the sync screen without
			// touching it.
			application.config.setIsForceUp(true);
		}
		startActivity(new Intent(this, Activity_TaskProgress.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The embedded tab may not see BACK, so it is handed to the tab here.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && currentTab != null) {
			// Only the ACTION_DOWN of BACK is consumed; every other key event goes through super.
			currentTab.exitProgram();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Each helper holds one receiver, so both must be unregistered.
		syncReceiver.unregistBroad();
		forceSyncReceiver.unregistBroad();
		super.onDestroy();
	}
}
