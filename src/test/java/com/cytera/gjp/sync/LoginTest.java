/*
 * Covers the login screen: first start writing sysconfig.xml, setup failure when the files
 * directory cannot be made, password checks against users fetched from the server, and forwarding
 * to a target activity after login. startWithUsers does what the settings screen does. It fetches
 * account sets and users through WebServiceApi, reads each result from the shared ResultHolder
 * right after the call, stores them locally, selects the first account set and writes the config
 * before starting the login screen.
 */
package com.cytera.gjp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.ConfigApi;
import com.cytera.gjp.datainfo.entity.LoginUserEntity;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.home.Activity_main;
import com.cytera.gjp.ui.login.LoginActivity;
import com.cytera.gjp.ui.settings.ActivityAbout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.ConfigLoader;
import unnamed.LoginUserDao;
import unnamed.ResultHolder;
import unnamed.WebServiceApi;
import unnamed.ZtSelector;

/** Start and log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandIn {

    /** Users and account sets as the settings screen stores them from the stand-in. */
    private LoginActivity startWithUsers(Intent intent) {
        useDemo();
        WebServiceApi api = new WebServiceApi(app);
        api.getZtDbList(app);
        // getZtDbList leaves its list in ResultHolder. The first account set there becomes the one
        // used for login.
        ZtDbInfoEntity zt = ((List<ZtDbInfoEntity>) ResultHolder.getInstance().getTag()).get(0);
        new ZtSelector(app).insertZt(zt);
        // The account set is marked as selected by its order value, the same key the settings
        // screen passes.
        new ZtSelector(app).updateSelectedZt(zt.getOrder());
        api.getUserList(app, "demo");
        // Each user returned for account set demo is stored in the local login user table, which
        // the login screen checks against.
        for (Object u : (List) ResultHolder.getInstance().getTag()) {
            new LoginUserDao(app).insertZt((LoginUserEntity) u);
        }
        app.config.setCurrentCompanyZt(zt.getFullname());
        // Writes the config to the settings file so the login screen reads this account set when
        // it starts.
        new ConfigLoader(app).writeXml(0);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // idle() lets the screen's start-up work on the main looper finish before the caller types
        // anything.
        idle();
        return a;
    }

    private void login(LoginActivity a, String name, String password) {
        ((EditText) a.findViewById(R.id.loginUserNameEdit)).setText(name);
        ((EditText) a.findViewById(R.id.loginPasswordEdit)).setText(password);
        a.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void firstStartWritesTheSettingsFile() throws Exception {
        // The settings file lives under ConfigApi's path and must be absent before the first
        // start.
        File file = new File(ConfigApi.getFilepath(), "sysconfig.xml");
        assertFalse(file.exists());
        firstStart();
        // First start writes localhost:8080 as ServerName, and config then returns the same
        // address.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("ServerName=\"localhost:8080\""));
        assertEquals("localhost:8080", app.config.getWsAddress());
    }

    @Test
    public void failedSetupClosesItsProgressAndShowsTheError() throws Exception {
        // createTempFile makes a plain file. A files directory beneath it cannot be created, so
        // the first-start setup fails.
        File notADirectory = File.createTempFile("files", "");
        // ConfigApi.init is given a context whose getFilesDir points under that plain file.
        ConfigApi.init(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File(notADirectory, "files");
            }
        });
        LoginActivity a = firstStart();
        // Dialog 2 is closed after the failure and dialog 1 is showing.
        assertFalse(shadowOf(a).getDialogById(2).isShowing());
        assertTrue(shadowOf(a).getDialogById(1).isShowing());
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneOpensTheMainScreen() {
        LoginActivity a = startWithUsers(null);
        // The stored password differs from the plain text typed later, so the successful login is
        // not a plain string match.
        assertNotEquals("456", query("SELECT password FROM loginuser WHERE efullname=?", "李四"));
        login(a, "李四", "123");
        assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login shows the toast and starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        login(a, "李四", "456");
        assertEquals(Activity_main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A successful login fills the session with the user's employee id and the account set's
        // database name.
        assertEquals("00002", app.session.getEtypeId());
        assertEquals("demo", app.session.getCompanyDbName());
        // The user's rights are loaded at login: right 5 is granted and right 3 is not.
        assertTrue(app.userLimit.isHaveLimit(5));
        assertFalse(app.userLimit.isHaveLimit(3));
    }

    @Test
    public void loginReopensTheGivenClassWithItsExtras() {
        Bundle extras = new Bundle();
        extras.putString("code", "6901234567890");
        // EXTRA_TARGET_CLASS names the activity to reopen, and EXTRA_TARGET_EXTRAS carries a
        // bundle for it.
        Intent intent = new Intent().putExtra(LoginActivity.EXTRA_TARGET_CLASS, ActivityAbout.class.getName())
                .putExtra(LoginActivity.EXTRA_TARGET_EXTRAS, extras);
        LoginActivity a = startWithUsers(intent);
        login(a, "张三", "123");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAbout.class.getName(), next.getComponent().getClassName());
        // The bundle's entries come back as top-level extras on the intent that is started, and
        // the login screen finishes.
        assertEquals("6901234567890", next.getStringExtra("code"));
        assertTrue(a.isFinishing());
    }
}
