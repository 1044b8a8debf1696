package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.login.LoginActivity;

/**
 * OK of the login screen's notice dialog: closes it.
 */
public final class LoginDialogListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    public LoginDialogListener(LoginTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.getNoticeDialog(task.activity).dismiss();
    }
}
