/*
 * Settings screen for the server address, the company account set and the login user. setData
 * installs SettingsHandler as the activity's handler and adds a company-selection listener. It
 * then either shows a first-login notice or loads the set and user lists from local storage and
 * signals the handler. Buttons post messages to that handler: what 1 to test the service, and what
 * 3, carrying the chosen set's dbname, to load its users. Save may first ask for confirmation when
 * unsent records exist and the set or user changes. saveConfig then checks the selections, stores
 * the lists and chosen rows, copies everything into application.config and session through
 * applySettings, shows dialog 1 and runs SaveConfigTask.
 */
package com.cytera.gjp.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.LoginUserEntity;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginUserDao;
import unnamed.SaveConfigTask;
import unnamed.SettingsCompanySelectListener;
import unnamed.SettingsDialogListener;
import unnamed.SettingsHandler;
import unnamed.StringUtil;
import unnamed.SyncDataHelper;
import unnamed.ResultHolder;
import unnamed.ToastUtil;
import unnamed.ZtSelector;

public class ActivitySettings extends BaseActivity implements
        View.OnClickListener {

    private EditText wsAddressEdit;
    private Spinner companySpinner, loginUserSpinner;

    /**
     * Dialog id passed to showDialog just before SaveConfigTask starts.
     */
    private final int dialogType = 1;// 对话框的类型
    // 为 true 时保存设置会清空本地表
    private boolean dataChanged = false;

    /**
     * ztList holds ZtDbInfoEntity items and userList holds LoginUserEntity items, both looked up
     * by spinner position, so each list's order has to match its spinner's adapter.
     */
    private List ztList = new ArrayList();
    private List userList = new ArrayList();

    /**
     * 未上传数据提示对话框的按钮监听
     */
    private DialogInterface.OnClickListener dialogClickListener;

    /**
     * Built in the constructor so the dialog listener exists before any click can show the dialog.
     */
    public ActivitySettings() {
        dialogClickListener = new SettingsDialogListener(this);
    }

    /**
     * Read and written only through the static accessors below.
     */
    private String pendingTitle = "";

    /**
     * 放到内存中
     */
    private void applySettings() {
        String wsAddressRoot;
        // The address is trimmed and set before the spinner lookups, and set again further down
        // before the service root is built from it.
        String address = StringUtil.toTrim(wsAddressEdit.getText()
                .toString());
        application.config.setWsAddress(address);

        int i = companySpinner.getSelectedItemPosition();
        ZtDbInfoEntity ztEntity = (ZtDbInfoEntity) ztList.get(i);
        String ztCompanyName = ztEntity.getFullname();

        // 如果改变过企业账套，清空系统更新时间
        String oldZt = application.config.getCurrentCompanyZt();
        // Choosing a set with a different full name marks the local data as changed and blanks the
        // update date; a blank date later lets Save skip the unsent-record check. For example, a
        // stored set A and a selected set B set dataChanged, and the local tables are cleaned at
        // the end of this method.
        if (!ztCompanyName.equals(oldZt)) {
            dataChanged = true;
            application.config.setSystemUpdateDate("");
        }

        application.config.setCurrentCompanyZt(ztCompanyName);
        application.config.setCurrentCompanyDbName(ztEntity.getDbname());


        i = loginUserSpinner.getSelectedItemPosition();
        LoginUserEntity userEntity = (LoginUserEntity) userList.get(i);
        String etypeid = userEntity.getEtypeid();
        // A different user id has the same effect as a different set.
        if (!etypeid.equals(application.config.getCurrentUserId())) {
            dataChanged = true;
            application.config.setSystemUpdateDate("");
        }
        String userLoginName = StringUtil.toTrim(
                userEntity.getEfullname());
        application.config.setCurrentUserLoignName(userLoginName);
        application.config.setCurrentUserId(etypeid);
        application.config.setWsAddress(address);

        wsAddressRoot = "http://" + application.config.getWsAddress() + "/"
                + application.config.getServiceDir();
        application.config.setWsAddressRoot(wsAddressRoot);

        // The session is cleared before it is refilled, so no value from the previous user
        // remains.
        application.session.clear();

        application.session.setEtypeId(etypeid);
        application.session.setTicket("1");//todo:未处理ticket
        application.session.setLoginName(userLoginName);
        application.session.setCompanyDbName(ztEntity.getDbname());
        application.session.setCompanyZt(ztCompanyName);
        application.session.setSyncServerAddress(address);

        // dataChanged is only ever set to true in this method and may already be true from a first
        // login, in which case cleanTable runs on every save.
        if (this.dataChanged) {
            SyncDataHelper syncDataHelper = new SyncDataHelper(
                    this.application);
            syncDataHelper.cleanTable();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Loads both lists synchronously, then sends an empty what 0 message so the handler can act on
     * them.
     */
    public void initList() {

        ztList = new ZtSelector(application).selectZt();
        userList = new LoginUserDao(application).selectUsers();

        handler.sendEmptyMessage(0);
    }

    /**
     * Publishes the user list through the ResultHolder singleton with message type 0 before
     * sending what 4, so the list is in place when the handler reads it.
     */
    public void initUserList() {

        userList = new LoginUserDao(application).selectUsers();
        ResultHolder.getInstance().setMessageType(0);
        ResultHolder.getInstance().setTag(userList);
        handler.sendEmptyMessage(4);

    }

    @Override
    public void initView() {
        View button;

        // 关闭
        button = findViewById(R.id.closeButton);
        button.setOnClickListener(this);

        // 确定
        button = findViewById(R.id.saveButton);
        button.setOnClickListener(this);

        // 测试服务
        button = findViewById(R.id.testServiceButton);
        button.setOnClickListener(this);

        button = findViewById(R.id.loadUsersButton);
        button.setOnClickListener(this);

        application = (MyApplication) getApplication();
        loginUserSpinner = (Spinner) findViewById(R.id.loginUserSpinner);

        companySpinner = (Spinner) findViewById(R.id.companySpinner);

        this.wsAddressEdit = (EditText) findViewById(R.id.wsAddressEdit);
        wsAddressEdit.setText(application.config.getWsAddress());
    }

    /**
     * Compares the user at the spinner position with the stored user id; with no selection the
     * position is -1 and the list lookup throws.
     */
    public boolean isLoginUserChanged() {
        int i = this.loginUserSpinner.getSelectedItemPosition();
        LoginUserEntity loginUserEntity = (LoginUserEntity) this.userList.get(i);
        return !loginUserEntity.getEtypeid().equals(this.application.config.getCurrentUserId());

    }

    /**
     * True when the selected set's full name differs from the stored one; with no selection, the
     * same -1 lookup throws.
     */
    public boolean isCompanyZtChanged() {
        boolean changed = false;
        int i = this.companySpinner.getSelectedItemPosition();

        ZtDbInfoEntity ztDbInfoEntity = (ZtDbInfoEntity) this.ztList.get(i);
        if (ztDbInfoEntity.getFullname().equals(this.application.config.getCurrentCompanyZt())) {
            changed = false;
        } else changed = true;
        return changed;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.closeButton:// 退出
                exit();
                break;
            case R.id.testServiceButton: {// 测试系统服务
                handler.sendEmptyMessage(1);
                break;
            }
            case R.id.loadUsersButton: {// 把所选账套的数据库名交给 handler
                // With no sets loaded, a notice shows instead of a message; otherwise the chosen
                // set's dbname travels in the bundle under the key dbname, with what 3.
                if (ztList != null && ztList.size() > 0) {
                    int i = companySpinner.getSelectedItemPosition();
                    ZtDbInfoEntity ztEntity = (ZtDbInfoEntity) ztList.get(i);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("dbname", ztEntity.getDbname());
                    message.setData(bundle);
                    message.what = 3;
                    handler.sendMessage(message);
                    break;
                }
                ToastUtil.showToasShort(this, R.string.select_company_notice);
                break;
            }
            case R.id.saveButton: {// 保存 分析并判断是否需要重新同步
                // A blank update date means the settings are saved at once, without counting
                // unsent records.
                if (application.config.getSystemUpdateDate().equals("")) {
                    saveConfig();
                    break;
                } else {
                    SyncDataHelper dataHelper = new SyncDataHelper(application);
                    int count = dataHelper.getNeedUpCount();
                    // The dialog shows only when unsent records exist and the set or user changed;
                    // isLoginUserChanged runs only if the set is unchanged. For example, 3 unsent
                    // records in set A give a message made of A, 中尚有, 3 and dialog_message.
                    if ((count > 0) && (isCompanyZtChanged() || isLoginUserChanged())) {
                        Dialog dialog = ToastUtil.creatDialog(this, R.string.dialog_title,
                                application.config.getCurrentCompanyZt() + "中尚有" + count + getResources().getString(R.string.dialog_message));
                        // The positive and neutral buttons share dialogClickListener, which
                        // decides what each one does.
                        ToastUtil.addDialogButtons(dialog, new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}, new int[]{R.string.dialog_ok, R.string.dialog_cancel}, dialogClickListener);
                        dialog.show();
                        break;
                    }
                    saveConfig();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
        setData();
    }

    public void saveConfig() {

        // Adapter items are read as Strings at the same index that is later used in ztList and
        // userList, so each adapter and its list must line up.
        ArrayAdapter companyAdapter = (ArrayAdapter) companySpinner.getAdapter();
        ArrayAdapter userAdapter = (ArrayAdapter) loginUserSpinner.getAdapter();
        if (null != companyAdapter && companyAdapter.getCount() > 0) {
            int i = companySpinner.getSelectedItemPosition();
            String companyName = StringUtil.toTrim((String) companyAdapter.getItem(i));
            if (companyName.equals("")) {// 账套不能为空
                ToastUtil.showToasShort(this, R.string.select_company_notice);
            } else {
                // The set list is stored and the chosen set marked before the user is checked, so
                // a failed user check still leaves these changes in place.
                saveZtList();

                ZtDbInfoEntity ztDbInfoEntity = (ZtDbInfoEntity) this.ztList.get(i);
                new ZtSelector(application).updateSelectedZt(ztDbInfoEntity.getOrder());
                if ((null != userAdapter) && (userAdapter.getCount() > 0)) {
                    int userPosition = loginUserSpinner.getSelectedItemPosition();
                    String userName = StringUtil.toTrim((String) userAdapter.getItem(userPosition));
                    if (userName.equals("")) {// 用户不能为空
                        ToastUtil.showToastLong(this, R.string.select_login_user);
                    } else {
                        saveUserList();
                        LoginUserEntity loginUserEntity = (LoginUserEntity) this.userList.get(userPosition);
                        new LoginUserDao(this.application).updateSelectedUser(loginUserEntity.getEtypeid());
                        this.applySettings();
                        // Dialog 1 is shown before the task starts; every other path through this
                        // method ends in a notice instead.
                        showDialog(dialogType);
                        new SaveConfigTask(this).execute();
                        return;
                    }
                } else {// 用户不能为空
                    ToastUtil.showToastLong(this, R.string.select_login_user);
                }
            }
        } else {// 账套不能为空
            ToastUtil.showToasShort(this, R.string.select_company_notice);
        }
    }

    /**
     * Replaces the stored users: all rows are cleared, then each list entry is inserted in order,
     * so an empty list leaves none.
     */
    public void saveUserList() {
        LoginUserDao loginUserDao = new LoginUserDao(this.application);
        loginUserDao.clearAllUserData();
        for (int i = 0; i < this.userList.size(); i++) {
            LoginUserEntity loginUserEntity = (LoginUserEntity) this.userList.get(i);
            loginUserDao.insertZt(loginUserEntity);
        }
    }

    /**
     * Inserts every set without clearing first, unlike saveUserList.
     */
    public void saveZtList() {
        ZtSelector ztSelector = new ZtSelector(this.application);
        for (int i = 0; i < this.ztList.size(); i++) {
            ZtDbInfoEntity ztDbInfoEntity = (ZtDbInfoEntity) this.ztList.get(i);
            ztSelector.insertZt(ztDbInfoEntity);
        }
    }

    @Override
    public void setData() {

        handler = new SettingsHandler(this);
        companySpinner.setOnItemSelectedListener(new
                SettingsCompanySelectListener(this));
        // The isFirstLogin extra, false when absent, seeds dataChanged; on first login the lists
        // are not loaded here, and only the notice and the address show.
        this.dataChanged = getIntent().getBooleanExtra("isFirstLogin", false);
        if (dataChanged) {
            ToastUtil.showToasShort(this, R.string.settings_notice);
            wsAddressEdit.setText(application.config.getWsAddress());
        } else {
            initList();
        }
    }

    /**
     * These static accessors return or replace an instance's private state; a list set here has to
     * stay aligned with its spinner.
     */
    public static List getZtList(ActivitySettings a) {
        return a.ztList;
    }

    public static void setZtList(ActivitySettings a, List list) {
        a.ztList = list;
    }

    public static List getUserList(ActivitySettings a) {
        return a.userList;
    }

    public static void setUserList(ActivitySettings a, List list) {
        a.userList = list;
    }

    public static Spinner getCompanySpinner(ActivitySettings a) {
        return a.companySpinner;
    }

    public static Spinner getLoginUserSpinner(ActivitySettings a) {
        return a.loginUserSpinner;
    }

    public static String getPendingTitle(ActivitySettings a) {
        return a.pendingTitle;
    }

    public static void setPendingTitle(ActivitySettings a, String title) {
        a.pendingTitle = title;
    }

    public static Handler getMessageHandler(ActivitySettings a) {
        return a.handler;
    }

    public static EditText getAddressEdit(ActivitySettings a) {
        return a.wsAddressEdit;
    }
}
