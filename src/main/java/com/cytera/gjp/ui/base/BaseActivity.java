package com.cytera.gjp.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.common.MyConst;

import java.util.HashMap;

import unnamed.BroadcastHelper;
import unnamed.RecordIndexDao;

/**
 * Base of every screen: the application, a broadcast helper, progress dialogs kept by id, bill
 * numbers and the exit prompt of the home tabs.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public MyApplication application;
	public Handler handler;
	protected BroadcastHelper broadcastManager;
	private HashMap<Integer, Dialog> myDialogs = new HashMap<Integer, Dialog>();
	private Object tag;

	public abstract void initView();

	public abstract void setData();

	public abstract void exit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		application = (MyApplication) getApplication();
		broadcastManager = new BroadcastHelper(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		try {
			broadcastManager.unregistBroad();
		} catch (IllegalArgumentException e) {
			// nothing was registered
		}
		super.onDestroy();
	}

	/**
	 * o[0] is the view that started a search panel, o[1] the picked value or null.
	 */
	public void onListener(Object... o) {
	}

	@Override
	public void onClick(View v) {
	}

	public void OnBroadCastReceiver(Context context, Intent intent) {
	}

	/**
	 * Asks before closing the whole program; a tab inside the main screen closes its group too.
	 */
	public void exitProgram() {
		Activity host = getParent() != null ? getParent() : this;
		new AlertDialog.Builder(host).setTitle(R.string.dialog_notice_title)
				.setMessage(R.string.exit_program_message)
				.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (getParent() != null) {
							getParent().finish();
						}
						exit();
					}
				}).setNegativeButton(R.string.common_cancel, null).show();
	}

	/**
	 * Next bill number for MyConst.getRecordType(type), e.g. SKD-20240101-0001.
	 */
	public String getRecordId(int type) {
		return new RecordIndexDao(application).getRecordId(MyConst.getRecordType(type));
	}

	/**
	 * Advances the counter after a bill got its number.
	 */
	public void saveRecordId(int type) {
		new RecordIndexDao(application).saveRecordId(MyConst.getRecordType(type));
	}

	public void showMyDialog(int id) {
		showMyDialog(id, null);
	}

	/**
	 * Shows a progress dialog kept under id; cancelling it cancels the task.
	 */
	public void showMyDialog(int id, final AsyncTask task) {
		ProgressDialog dialog = new ProgressDialog(getParent() != null ? getParent() : this);
		dialog.setMessage(getString(R.string.progress_loading));
		dialog.setCancelable(task != null);
		if (task != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					task.cancel(true);
				}
			});
		}
		dismissMyDialog(id);
		myDialogs.put(id, dialog);
		dialog.show();
	}

	public void dismissMyDialog(int id) {
		Dialog dialog = myDialogs.remove(id);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Id 1 is the progress dialog shown while settings are saved.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.progress_saving));
			dialog.setCancelable(false);
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
