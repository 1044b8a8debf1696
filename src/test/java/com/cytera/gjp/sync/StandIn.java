package com.cytera.gjp.sync;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backoffice.BackOfficeServer;
import unnamed.QueryResult;

/** Base of the sync tests: the back-office stand-in on a free localhost port, tasks run in order. */
public abstract class StandIn {
    protected BackOfficeServer server;
    protected String address;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new BackOfficeServer();
        address = "localhost:" + server.start(0);
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** First start of the app: the login screen writes and loads the settings file. */
    protected LoginActivity firstStart() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return a;
    }

    /** Session of user 00001 in account set demo, talking to the stand-in. */
    protected void useDemo() {
        firstStart();
        app.config.setWsAddress(address);
        app.config.setWsAddressRoot("http://" + address + "/gjpws");
        app.config.setCurrentCompanyDbName("demo");
        app.session.setCompanyDbName("demo");
        app.session.setEtypeId("00001");
    }

    protected String query(String sql, Object... args) {
        QueryResult r = app.dbManager.getDbcommon().querySql(sql, args);
        return r == null || r.getRows() == 0 ? null : r.getData()[0][0];
    }
}
