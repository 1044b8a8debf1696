/*
 * Gives the tab host the shared application object and leaves initView, setData and the broadcast
 * callback to subclasses. Activity_main overrides OnBroadCastReceiver to react to its sync
 * broadcasts.
 */
package com.cytera.gjp.ui.base;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cytera.gjp.android.conf.MyApplication;

/**
 * Base of the screen that hosts the home tabs.
 */
public abstract class BaseActivityGroup extends ActivityGroup {

	public MyApplication application;

	public abstract void initView();

	public abstract void setData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The application is cast before super.onCreate, so it is already set by the time a
		// subclass calls initView.
		application = (MyApplication) getApplication();
		super.onCreate(savedInstanceState);
	}

	public void OnBroadCastReceiver(Context context, Intent intent) {
	}
}
