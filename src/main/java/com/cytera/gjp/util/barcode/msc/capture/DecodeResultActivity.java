/*
 * Shows the code and format passed in the launching intent and lets the user submit it, return it,
 * copy it or scan again. Submitting goes through submitResult, which either shows a login prompt
 * or starts a SubmitTask. The task looks the code up with PtypeDao off the UI thread, inserts a
 * history row through the content resolver and reports the outcome in a dialog. The listener
 * classes reach the private views and the running task through the static accessors. initPopWindow
 * must build the popup before onClick runs, since onClick dismisses it.
 */
package com.cytera.gjp.util.barcode.msc.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.ui.login.LoginActivity;
import com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BarcodeProduct;
import unnamed.CancelDialogOnKeyListener;
import unnamed.CancelTaskOnKeyListener;
import unnamed.ConfirmLoginClickListener;
import unnamed.DecodeResultDismissListener;
import unnamed.DismissBackKeyListener;
import unnamed.FinishClickListener;
import unnamed.PtypeDao;
import unnamed.ReturnResultClickListener;
import unnamed.ScanAnnalContract;
import unnamed.ShowPopWindowClickListener;
import unnamed.SubmitClickListener;

/**
 * Shows a scanned code (extras result, format, tagg, isForceSubmit, backScan): submit stores it in
 * the scan history, "use result" returns it, "more" offers rescan and copy.
 */
public class DecodeResultActivity extends Activity implements View.OnClickListener {

	/**
	 * Supplies session for the login check in submitResult, config for the company fields of a
	 * stored row, and the context for PtypeDao.
	 */
	private MyApplication application;
	private View moreButton;
	/**
	 * Built by initPopWindow; each call replaces it with a new window.
	 */
	private PopupWindow popupWindow;
	/**
	 * Created anew in each task's onPreExecute, then shared by that task's other callbacks.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Null until the first submit; each submit replaces it, because an AsyncTask can run only
	 * once.
	 */
	private SubmitTask submitTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		setContentView(R.layout.activity_decode_result);
		findViewById(R.id.decode_back).setOnClickListener(new FinishClickListener(this));
		moreButton = findViewById(R.id.decode_more);
		moreButton.setOnClickListener(new ShowPopWindowClickListener(this));
		findViewById(R.id.decode_submit).setOnClickListener(new SubmitClickListener(this));
		View returnButton = findViewById(R.id.decode_return);
		returnButton.setOnClickListener(new ReturnResultClickListener(this));
		// Hidden unless the intent carries tagg=true.
		returnButton.setVisibility(isTagged(this) ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.decode_result_text)).setText(getResult(this));
		((TextView) findViewById(R.id.decode_format_text)).setText(
				getString(R.string.scan_format, getFormat(this)));
		// Reopened after login: submit at once.
		if (getIntent().getBooleanExtra("isForceSubmit", false)) {
			// isForceSubmit also makes submitResult skip its login check.
			submitResult(this);
		}
	}

	public static View getPopAnchorView(DecodeResultActivity activity) {
		return activity.moreButton;
	}

	public void initPopWindow(View anchor) {
		View content = getLayoutInflater().inflate(R.layout.popup_decode_more, null);
		content.findViewById(R.id.decode_rescan).setOnClickListener(this);
		content.findViewById(R.id.decode_copy).setOnClickListener(this);
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that a touch outside can dismiss the focusable popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.showAsDropDown(anchor);
	}

	/** The popup's items. */
	public void onClick(View v) {
		// Both items close the popup first.
		popupWindow.dismiss();
		if (v.getId() == R.id.decode_copy) {
			((android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
					.setText(getResult(this));
			showToast(R.string.scan_copied);
		} else {
			// The capture screen waits below when it opened this one; otherwise start it again.
			if (getCallingActivity() == null) {
				startActivity(new Intent(this, CaptureActivity.class));
			}
			finish();
		}
	}

	public static SubmitTask getSubmitTask(DecodeResultActivity activity) {
		return activity.submitTask;
	}

	/** Not empty; EAN-13, EAN-8 and UPC-A digits must carry their right check digit. */
	public static boolean isValidResult(DecodeResultActivity activity, String result) {
		// Null or empty gives false.
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		String format = getFormat(activity);
		if (("EAN_13".equals(format) || "EAN_8".equals(format) || "UPC_A".equals(format))
				&& TextUtils.isDigitsOnly(result)) {
			int sum = 0;
			// Weights run 3, 1, 3, … leftwards from the digit before the check digit; 4 - weight
			// toggles between 3 and 1.
			for (int i = result.length() - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
				sum += (result.charAt(i) - '0') * weight;
			}
			// The outer % 10 turns a sum ending in 0 into check digit 0 rather than 10. Example,
			// EAN-8 96385074: 7·3+0·1+5·3+8·1+3·3+6·1+9·3 = 86, and (10 − 6) % 10 = 4, the last
			// digit, so it is valid. A one-digit result gives sum 0 and passes only if it is 0.
			return (10 - sum % 10) % 10 == result.charAt(result.length() - 1) - '0';
		}
		return true;
	}

	public static String getResult(DecodeResultActivity activity) {
		return activity.getIntent().getStringExtra("result");
	}

	public static String getFormat(DecodeResultActivity activity) {
		return activity.getIntent().getStringExtra("format");
	}

	public static boolean isTagged(DecodeResultActivity activity) {
		return activity.getIntent().getBooleanExtra("tagg", false);
	}

	public static String getBackScan(DecodeResultActivity activity) {
		return activity.getIntent().getStringExtra("backScan");
	}

	/** Without a logged-in user (and no forced submit) asks to log in first. */
	public static void submitResult(DecodeResultActivity activity) {
		// An empty etypeId in the session means no user is logged in.
		if (!activity.getIntent().getBooleanExtra("isForceSubmit", false)
				&& TextUtils.isEmpty(activity.application.session.getEtypeId())) {
			new AlertDialog.Builder(activity).setTitle(R.string.dialog_notice_title)
					.setMessage(R.string.scan_login_required)
					.setPositiveButton(R.string.scan_login, new ConfirmLoginClickListener(activity))
					.setNegativeButton(R.string.common_cancel, new DecodeResultDismissListener(activity))
					.show();
			// No task is started here; what happens next depends on the dialog's buttons.
			return;
		}
		activity.submitTask = activity.new SubmitTask();
		// doInBackground reads params[0] as the code and params[1] as the format.
		activity.submitTask.execute(getResult(activity), getFormat(activity));
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** LoginActivity opens className with extras once the user has logged in. */
	public void goLoginThenActivity(Context context, String className, Bundle extras) {
		// The extras travel as one Bundle under EXTRA_TARGET_EXTRAS, and the given context, not
		// this activity, starts LoginActivity.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.EXTRA_TARGET_CLASS, className);
		intent.putExtra(LoginActivity.EXTRA_TARGET_EXTRAS, extras);
		context.startActivity(intent);
	}

	/**
	 * Looks the code up among the local goods, then stores it in the scan history. Any key on the
	 * progress dialog cancels it.
	 */
	public class SubmitTask extends AsyncTask<String, Void, String> {

		public void cancel() {
			// Passing true also interrupts the background thread if it is running; doInBackground
			// then stops at its isCancelled check before the insert.
			cancel(true);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(DecodeResultActivity.this);
			progressDialog.setMessage(getString(R.string.scan_querying));
			progressDialog.setCanceledOnTouchOutside(false);
			// This key listener governs the lookup phase; onProgressUpdate swaps it once the
			// lookup is done.
			progressDialog.setOnKeyListener(new CancelTaskOnKeyListener(DecodeResultActivity.this));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; goods is null when no local goods carry this code.
			PtypeEntity goods = new PtypeDao(application).GetPtypeEntityByBarcode(params[0]);
			// Triggers onProgressUpdate on the UI thread, which switches the dialog to the saving
			// message.
			publishProgress();
			BarcodeProduct product = new BarcodeProduct();
			product.setBarname(params[0]);
			product.setBartype(params[1]);
			// A local-time stamp in the pattern yyyy-MM-dd HH:mm:ss, built with the default
			// locale.
			product.setCreatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			if (goods != null) {
				product.setItemname(goods.getPfullname());
				product.setSpecification(goods.getStandard());
				product.setBrandname(goods.getType());
				// State "1" marks a code matched to goods, and "0" below marks an unknown code.
				product.setState("1");
				product.setBarmsg(getString(R.string.scan_saved_goods, goods.getPfullname()));
			} else {
				product.setState("0");
				product.setBarmsg(getString(R.string.scan_saved_unknown));
			}
			product.setFirmname(application.config.getCurrentCompanyZt());
			product.setCompanyId(application.config.getCurrentCompanyDbName());
			product.setIsbar("Y");
			// If the task was cancelled during the lookup, nothing is inserted and onCancelled
			// runs instead of onPostExecute.
			if (isCancelled()) {
				return null;
			}
			ContentValues values = new ContentValues();
			values.put("barname", product.getBarname());
			values.put("bartype", product.getBartype());
			values.put("createtime", product.getCreatetime());
			// barimg, fwMsg, wlMsg and beyondAreas are not set in this method, so these columns
			// get whatever BarcodeProduct holds by default.
			values.put("barimg", product.getBarimg());
			values.put("barmsg", product.getBarmsg());
			values.put("state", product.getState());
			values.put("fwMsg", product.getFwMsg());
			values.put("wlMsg", product.getWlMsg());
			values.put("beyondAreas", product.getBeyondAreas());
			values.put("firmname", product.getFirmname());
			values.put("itemname", product.getItemname());
			values.put("brandname", product.getBrandname());
			values.put("specification", product.getSpecification());
			values.put("companyId", product.getCompanyId());
			values.put("isbar", product.getIsbar());
			// insert returns null when no row was made, which yields the failure text; otherwise
			// the dialog shows barmsg.
			return getContentResolver().insert(ScanAnnalContract.CONTENT_URI, values) != null
					? product.getBarmsg() : getString(R.string.scan_submit_failed);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			progressDialog.setMessage(getString(R.string.scan_saving));
			// From here on, key presses go to CancelDialogOnKeyListener instead of
			// CancelTaskOnKeyListener.
			progressDialog.setOnKeyListener(new CancelDialogOnKeyListener(DecodeResultActivity.this));
		}

		@Override
		protected void onCancelled() {
			// A cancelled task only closes the progress dialog; no message dialog appears.
			progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(String message) {
			progressDialog.dismiss();
			AlertDialog dialog = new AlertDialog.Builder(DecodeResultActivity.this)
					.setTitle(R.string.dialog_notice_title).setMessage(message)
					.setPositiveButton(R.string.common_ok, null).setCancelable(false).create();
			dialog.setOnKeyListener(new DismissBackKeyListener(DecodeResultActivity.this));
			dialog.show();
		}
	}
}
