/*
 * Handler that drives the settings screen's company and login-user spinners by message code. Codes
 * -2 and -1 show a toast. Codes 1 and 3 start CompanyListTask and UserListLoadTask, and 2 and 4
 * read the result left in the shared ResultHolder. Code 0 rebuilds both spinners from the lists
 * the activity already holds. Failures seen by 2 and 4 are sent back through the activity's
 * handler as -2 rather than shown directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.cytera.gjp.datainfo.entity.LoginUserEntity;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.settings.ActivitySettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class SettingsHandler extends Handler {

	public SettingsHandler(ActivitySettings settings) {
		this.settings = settings;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// 弹出错误信息
		case -2:
			ResultHolder client = ResultHolder.getInstance();
			// The error text is ResultHolder's current content, so it reflects whichever request
			// last filled it.
			String error = client.getContentString(settings.application);
			ToastUtil.showToasShort(settings, error);
			return;
		case -1:
			// arg1 must carry a string resource id; any other value makes getString throw
			// Resources.NotFoundException.
			String text = settings.getResources().getString(msg.arg1);
			ToastUtil.showToasShort(settings, text);
			return;
		case 0:
			// An empty or missing company list resets both spinners to empty adapters, so no stale
			// names remain.
			if (ActivitySettings.getZtList(settings) == null
					|| ActivitySettings.getZtList(settings).size() <= 0) {
				ActivitySettings.setZtList(settings, new LinkedList());

				ArrayAdapter adapter = new ArrayAdapter(settings,
						2130903134, new String[0]);
				ActivitySettings.getCompanySpinner(settings).setAdapter(
						adapter);

				ArrayAdapter adapter1 = new ArrayAdapter(settings,
						2130903134, new String[0]);
				ActivitySettings.getLoginUserSpinner(settings).setAdapter(
						adapter1);
			} else {

				String ztArray[] = new String[ActivitySettings.getZtList(
						settings).size()];
				int selectedZt = 0;
				for (int i = 0; i < ztArray.length; i++) {
					ZtDbInfoEntity entity = (ZtDbInfoEntity) ActivitySettings
							.getZtList(settings).get(i);
					ztArray[i] = entity.getFullname();
					// When several entries are marked selected, the last one sets both the
					// selection and the pending title.
					if (entity.isSelected()) { // 数据文件中默认选择了数据中心
						selectedZt = i;
						ActivitySettings.setPendingTitle(settings,
								ztArray[i]);
					}
				}

				ArrayAdapter adapter = new ArrayAdapter(settings,
						2130903134, ztArray);
				ActivitySettings.getCompanySpinner(settings).setAdapter(
						adapter);
				ActivitySettings.getCompanySpinner(settings).setSelection(
						selectedZt);

				if (ActivitySettings.getUserList(settings) == null) {
					ActivitySettings
							.setUserList(settings, new ArrayList());
				}

				String[] userArray = new String[ActivitySettings.getUserList(
						settings).size()];
				int selectedUser = 0;
				for (int i = 0; i < userArray.length; i++) {
					LoginUserEntity entity = (LoginUserEntity) ActivitySettings
							.getUserList(settings).get(i);
					userArray[i] = entity.getEfullname();
					// Same rule for users: the last selected entry decides, and 0 is used when
					// none is marked.
					selectedUser = entity.isSelected() ? i : selectedUser;
				}

				ArrayAdapter adapter1 = new ArrayAdapter(settings,
						2130903134, userArray);
				ActivitySettings.getLoginUserSpinner(settings).setAdapter(
						adapter1);
				// The true argument asks the spinner to animate the change of selection.
				ActivitySettings.getLoginUserSpinner(settings).setSelection(
						selectedUser, true);
			}
			return;
		case 1:
			new CompanyListTask(settings).execute();
			return;
		case 2:
			ResultHolder client2 = ResultHolder.getInstance();

			// 提示错误信息
			if (client2.getMessageType() == 1) { // 获取失败
				// Sending -2 makes the toast appear on a later pass of this handler rather than
				// inside this one.
				ActivitySettings.getMessageHandler(settings).sendEmptyMessage(
						-2);
			} else {
				// The tag must be an ArrayList or null, and null falls into the empty branch
				// below. Unlike case 0, this branch leaves the user spinner alone when companies
				// are found.
				ActivitySettings.setZtList(settings,
						(ArrayList) client2.getTag());

				if (ActivitySettings.getZtList(settings) == null
						|| ActivitySettings.getZtList(settings).size() <= 0) {
					ActivitySettings.setZtList(settings, new LinkedList());
					ArrayAdapter adapter = new ArrayAdapter(settings,
							2130903134, new String[0]);
					ActivitySettings.getCompanySpinner(settings).setAdapter(
							adapter);

					ArrayAdapter adapter1 = new ArrayAdapter(settings,
							2130903134, new String[0]);
					ActivitySettings.getLoginUserSpinner(settings).setAdapter(
							adapter1);
				} else {
					String ztArray[] = new String[ActivitySettings
							.getZtList(settings).size()];
					int selectedZt = 0;
					for (int i = 0; i < ztArray.length; i++) {
						ZtDbInfoEntity entity = (ZtDbInfoEntity) ActivitySettings
								.getZtList(settings).get(i);
						ztArray[i] = entity.getFullname();
						if (entity.isSelected()) { // 数据文件中默认选择了数据中心
							selectedZt = i;
							ActivitySettings.setPendingTitle(settings,
									ztArray[i]);
						}
					}

					ArrayAdapter adapter = new ArrayAdapter(settings,
							2130903134, ztArray);
					ActivitySettings.getCompanySpinner(settings).setAdapter(
							adapter);
					ActivitySettings.getCompanySpinner(settings).setSelection(
							selectedZt);
				}
			}
			return;
		case 3:
			// The user spinner is emptied first, so names from the previous database are not shown
			// while the new list loads.
			ArrayAdapter adapter = new ArrayAdapter(settings, 2130903134, new String[0]);
			ActivitySettings.getLoginUserSpinner(settings).setAdapter(adapter);

			Bundle bundle = msg.getData();
			// The database name must be in the message bundle under "dbname".
			String dbname = bundle.getString("dbname");

			new UserListLoadTask(settings).execute(dbname);
			return;
		case 4:

			ResultHolder client3 = ResultHolder.getInstance();
			// Errors here go through the message handler, as in case 2.
			if (client3.getMessageType() == 1) {
				// 显示错误信息
				ActivitySettings.getMessageHandler(settings).sendEmptyMessage(-2);
			} else {
				// 填充登录用户列表
				ActivitySettings.setUserList(settings, (List) client3.getTag());

				// A null tag becomes an empty list, which gives an empty spinner with selection 0.
				if (ActivitySettings.getUserList(settings) == null) {
					ActivitySettings.setUserList(settings, new ArrayList());
				}

				String retArray[] = new String[ActivitySettings.getUserList(settings).size()];
				int selectedUser = 0;
				for (int i = 0; i < retArray.length; i++) {
					// 显示每个对象的全称
					LoginUserEntity entity = (LoginUserEntity) ActivitySettings
							.getUserList(settings).get(i);
					retArray[i] = entity.getEfullname();
					selectedUser = entity.isSelected() ? i : selectedUser;
				}

				ArrayAdapter adapter2 = new ArrayAdapter(settings,
						2130903134, retArray);
				ActivitySettings.getLoginUserSpinner(settings).setAdapter(
						adapter2);
				ActivitySettings.getLoginUserSpinner(settings).setSelection(
						selectedUser, true);
			}
			return;
		}
	}

	final ActivitySettings settings;
}
