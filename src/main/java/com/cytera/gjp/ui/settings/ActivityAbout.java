/*
 * About screen that shows the app's version name and offers a return button and a call button.
 * onCreate inflates the layout and runs initView, which finds the views and wires the return
 * button. It then runs setData, which wires the call button and fills in the version text; setData
 * needs the views initView found, so that order matters. The call button starts a phone call to a
 * fixed service number, and the return button finishes the activity.
 */
package com.cytera.gjp.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.base.BaseActivity;

/**
 * 关于界面
 *
 */
public class ActivityAbout extends BaseActivity {
    private TextView version;
    private Button call;

    @Override
    public void initView() {
        findViewById(R.id.settingsReturn).setOnClickListener(this);
        version = (TextView) findViewById(R.id.versionNumber);
        call = (Button) findViewById(R.id.call);
    }

    /**
     * 获取当前版本名称
     *
     * @param context 上下文对象
     * @return 版本名称，取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A null or empty version name gives "" rather than null.
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            // If the package lookup fails, the error is logged and the initial "" is returned.
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    @Override
    public void setData() {
        call.setOnClickListener(this);
        // A version name of 2.1 shows as V2.1; with no name, only V shows.
        version.setText("V" + getAppVersionName(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_product);
        initView();
        setData();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingsReturn:
                exit();
                break;
            case R.id.call:
                String service_phone = "4000000000";
                if (null != service_phone
                        && !"".equals(service_phone)) {
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // Android allows only when the app holds the CALL_PHONE permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + service_phone)));
                }
                break;
            default:
                break;
        }
    }

}
