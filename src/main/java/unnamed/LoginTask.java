/*
 * Runs login setup off the UI thread, then refreshes the login screen. doInBackground expects the
 * MyApplication and a Boolean. When the Boolean is true, it asks the server at the activity's
 * address and port for settings before ConfigLoader.init(0). onPostExecute gets a Boolean result
 * and shows error dialog 1 on failure. It then fills the company and user fields from the config
 * and shows a notice dialog in both cases.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.ui.login.LoginActivity;

/**
 * 初始化配置并刷新登录界面
 * 
 */
public class LoginTask extends AsyncTask {

	public LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		MyApplication app = (MyApplication) params[0];
		// A null second argument makes this unboxing throw NullPointerException.
		boolean setupVar = (Boolean) params[1];
		ConfigLoader loader = new ConfigLoader(app);

		boolean initEngineRet = true;
		String reply[] = null;
		if (setupVar) {
			reply = activity.xmlToAndroid(
					LoginActivity.getServerAddress(activity),
					LoginActivity.getServerPort(activity));
			if (reply != null) {
				String code = reply[0];
				// reply[0] must be exactly "true". Any other code ends the task with false before
				// loader.init runs.
				if (!code.equals("true")) { // 错误
					// No settings file was written, so there is nothing for loader.init(0) to read.
					activity.dismissDialog(2);
					return false;
				}
			} else {
				// A null reply is also a failure, but unlike a wrong code it still lets
				// loader.init(0) run.
				initEngineRet = false;
			}
			activity.dismissDialog(2);
		}
		loader.init(0);

		return initEngineRet;
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean success = (Boolean) result;
		if (!success) { // 错误
			String msg = activity.getResources().getString(
					2131165417)
					+ "\n\r"
					+ activity.getResources().getString(
							2131165418);

			// The two strings are joined by "\n\r", and error code -1 is stored before dialog 1 is
			// shown.
			LoginActivity.setErrorMessage(activity, msg);
			LoginActivity.setErrorCode(activity, -1);

			activity.showDialog(1);
		}

		// Each field changes only when the trimmed config value is not empty, so blank values keep
		// what the view already shows.
		if (!StringUtil.toTrim(
				activity.application.config.getCurrentCompanyZt())
				.equals("")) {
			LoginActivity.getCompanyZtView(activity)
					.setText(
							activity.application.config
									.getCurrentCompanyZt());
		}

		if (!StringUtil.toTrim(
				activity.application.config
						.getCurrentUserLoignName()).equals("")) {
			LoginActivity.getUserNameView(activity).setText(
					activity.application.config
							.getCurrentUserLoignName());
		}

		activity.setimagepath();

		LoginActivity.setNoticeDialog(activity, ToastUtil
				.creatDialog(
						activity,
						2131165409,
						2131165419));
		ToastUtil
				.addDialogButton(
						LoginActivity.getNoticeDialog(activity),
						DialogInterface.BUTTON_POSITIVE,
						2131165572,
						new LoginDialogListener(this));
		LoginActivity.getNoticeDialog(activity).show();
	}

	final LoginActivity activity;
}
