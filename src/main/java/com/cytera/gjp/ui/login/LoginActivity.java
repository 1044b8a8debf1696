/*
 * Runs the start screen. setData checks whether settings file 0 exists and, on a first start,
 * shows the setup progress dialog before handing the application and that flag to LoginTask. The
 * login button sends the user to the settings screen while no account set is stored, and otherwise
 * checks the name and password through LoginUserDao. A successful login fills the session and
 * config, writes settings file 0, and opens the main screen or the class named in the extras, then
 * closes. Static accessors expose private fields and views to other classes, and dialog 1 shows
 * errorMessage.
 */
package com.cytera.gjp.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.ConfigApi;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.home.Activity_main;
import com.cytera.gjp.ui.settings.ActivitySettings;

import java.io.File;

import unnamed.ConfigFiles;
import unnamed.ConfigLoader;
import unnamed.LoginTask;
import unnamed.LoginUserDao;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.XmlConfig;

/**
 * Start screen: loads (on first start writes) the settings file, logs in against the stored users
 * and opens the main screen, or the class it was given.
 */
public class LoginActivity extends BaseActivity {
    /** Class name to open after login instead of the main screen. */
    public static final String EXTRA_TARGET_CLASS = "targetClass";
    /** Extras for that class. */
    public static final String EXTRA_TARGET_EXTRAS = "targetExtras";

    private TextView companyZtView;
    private EditText userNameView, passwordView;
    /**
     * Text for dialog 1; set through setErrorMessage before the dialog is shown, and
     * onPrepareDialog puts it in on each showing.
     */
    private String errorMessage = "";
    /**
     * -1 makes the OK button of dialog 1 close the login screen; any other value leaves it open.
     */
    private int errorCode;
    /**
     * Read and written only through the static accessors below.
     */
    private Dialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setData();
    }

    @Override
    public void initView() {
        companyZtView = (TextView) findViewById(R.id.loginCompanyZtText);
        userNameView = (EditText) findViewById(R.id.loginUserNameEdit);
        passwordView = (EditText) findViewById(R.id.loginPasswordEdit);
        findViewById(R.id.loginButton).setOnClickListener(this);
        findViewById(R.id.loginSettingsButton).setOnClickListener(this);
    }

    @Override
    public void setData() {
        // No settings file 0 yet means a first start; the same flag goes to LoginTask.
        boolean firstStart = !new ConfigLoader(application).fileIsExist(0);
        if (firstStart) {
            // Dialog 2 is the setup progress built in onCreateDialog, which cannot be cancelled.
            showDialog(2);
        }
        new LoginTask(this).execute(application, firstStart);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                // A blank account set after trimming means nothing is configured yet, so the
                // settings screen opens instead of a login attempt.
                if (StringUtil.toTrim(application.config.getCurrentCompanyZt()).equals("")) {
                    openSettings();
                } else {
                    login();
                }
                break;
            case R.id.loginSettingsButton:
                openSettings();
                break;
        }
    }

    private void openSettings() {
        Intent intent = new Intent(this, ActivitySettings.class);
        // isFirstLogin is true while no account set is stored.
        intent.putExtra("isFirstLogin",
                StringUtil.toTrim(application.config.getCurrentCompanyZt()).equals(""));
        // Request code 1; onActivityResult ignores the code and the result and always reloads the
        // two fields.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes from config after any return from settings, even a cancel, so the screen shows
        // what is stored now.
        companyZtView.setText(application.config.getCurrentCompanyZt());
        userNameView.setText(application.config.getCurrentUserLoignName());
    }

    private void login() {
        // Only the name is trimmed; the password is passed as typed, so its spaces count.
        String name = StringUtil.toTrim(userNameView.getText().toString());
        LoginResult result = new LoginUserDao(application).login(name, passwordView.getText().toString());
        if (!result.isSuccess()) {
            ToastUtil.showToasShort(this, result.getErrorString());
            return;
        }
        EmployeeEntity user = result.getUserInfo();
        // The session is cleared first so nothing from a previous user survives.
        application.session.clear();
        application.session.setEtypeId(user.getEtypeid());
        application.session.setLoginName(name);
        application.session.setCompanyDbName(result.getCompanyDbName());
        application.session.setCompanyZt(result.getCompanyZt());
        application.session.setTicket("1");
        application.session.setSyncServerAddress(application.config.getWsAddress());
        application.session.setMobilelimit(result.getMobilelimit());
        // The same rights string goes to the session and to userLimit.
        application.userLimit.setLimit(result.getMobilelimit());
        // Config keeps the last user and account set so the next start and onActivityResult show
        // them; writeXml(0) saves them to settings file 0.
        application.config.setCurrentUserLoignName(name);
        application.config.setCurrentUserId(user.getEtypeid());
        application.config.setCurrentCompanyDbName(result.getCompanyDbName());
        application.config.setCurrentCompanyZt(result.getCompanyZt());
        new ConfigLoader(application).writeXml(0);

        Intent intent = new Intent(this, Activity_main.class);
        // A target class name replaces the main screen, and its extras bundle is copied over when
        // present.
        String target = getIntent().getStringExtra(EXTRA_TARGET_CLASS);
        if (target != null) {
            intent = new Intent().setClassName(this, target);
            Bundle extras = getIntent().getBundleExtra(EXTRA_TARGET_EXTRAS);
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        startActivity(intent);
        // Finishing the login screen keeps BACK from returning to it.
        finish();
    }

    /**
     * Writes the shipped settings file with the given server; {"true", path} or {"false", reason}.
     */
    public String[] xmlToAndroid(String address, String port) {
        // The file is written under ConfigApi.getFilepath() with the same name as the asset it is
        // copied from.
        String path = ConfigApi.getFilepath() + File.separator + ConfigFiles.getFileName(0);
        try {
            ConfigLoader loader = new ConfigLoader(application);
            // On a write failure the second element is the path; after an exception it is the
            // exception message instead.
            if (!loader.writeConfig(path, getAssets().open(ConfigFiles.getFileName(0)))) {
                return new String[]{"false", path};
            }
            XmlConfig xml = new XmlConfig(path);
            xml.getXmlparseforname(true, "configuration", "sysSettings", "Server")[0]
                    .setAttributeValueByName("ServerName", address + ":" + port);
            if (!xml.writeXml()) {
                return new String[]{"false", path};
            }
            return new String[]{"true", path};
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so the array never holds null.
            return new String[]{"false", String.valueOf(e.getMessage())};
        }
    }

    /**
     * The default server address and port come from string resources, not from config.
     */
    public static String getServerAddress(LoginActivity a) {
        return a.getString(R.string.login_default_server_address);
    }

    public static String getServerPort(LoginActivity a) {
        return a.getString(R.string.login_default_server_port);
    }

    public static void setErrorMessage(LoginActivity a, String message) {
        a.errorMessage = message;
    }

    public static void setErrorCode(LoginActivity a, int code) {
        a.errorCode = code;
    }

    public static TextView getCompanyZtView(LoginActivity a) {
        return a.companyZtView;
    }

    public static TextView getUserNameView(LoginActivity a) {
        return a.userNameView;
    }

    public static void setNoticeDialog(LoginActivity a, Dialog dialog) {
        a.noticeDialog = dialog;
    }

    public static Dialog getNoticeDialog(LoginActivity a) {
        return a.noticeDialog;
    }

    /** Sets a writable folder (ending with a separator) for downloads when none is stored. */
    public void setimagepath() {
        // An already stored directory is kept unchanged.
        if (!StringUtil.toTrim(application.config.getImageCollectionDirectory()).equals("")) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The stored path ends with a separator, so callers can append a file name directly.
        dir.mkdirs();
        application.config.setImageCollectionDirectory(dir.getAbsolutePath() + File.separator);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            return new AlertDialog.Builder(this).setTitle(R.string.dialog_notice_title).setMessage(errorMessage)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the screen only when errorCode is -1; other codes just
                            // dismiss the dialog.
                            if (errorCode == -1) {
                                finish();
                            }
                        }
                    }).create();
        }
        // Shown on a first start while setup runs; it cannot be cancelled.
        if (id == 2) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.login_setup_progress));
            dialog.setCancelable(false);
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // onCreateDialog builds dialog 1 once, so the message is reset here on every showing to
        // pick up a newer errorMessage.
        if (id == 1) {
            ((AlertDialog) dialog).setMessage(errorMessage);
        }
    }
}
