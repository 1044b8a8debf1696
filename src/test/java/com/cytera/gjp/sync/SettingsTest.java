/*
 * Exercises the server settings screen against the back-office server. The tests cover testing the
 * address, listing account sets and users, saving them, refusing a save with no account set, and
 * warning when the account set changes while vouchers are still unsent. Each click that talks to
 * the server is followed by idle(), so its result reaches the views before the next step.
 */
package com.cytera.gjp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.settings.ActivitySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginUserDao;

/** Server settings against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandIn {

    private ActivitySettings open(boolean firstLogin) {
        ActivitySettings a = Robolectric.buildActivity(ActivitySettings.class,
                new Intent().putExtra("isFirstLogin", firstLogin)).setup().get();
        idle();
        return a;
    }

    /** Types the stand-in's address, tests the service and loads the users of the chosen account set. */
    private ActivitySettings listFromServer(boolean firstLogin) {
        ActivitySettings a = open(firstLogin);
        ((EditText) a.findViewById(R.id.wsAddressEdit)).setText(address);
        a.findViewById(R.id.testServiceButton).performClick();
        idle();
        // Loading users needs the account sets filled by the service test, so the two clicks stay
        // in this order.
        a.findViewById(R.id.loadUsersButton).performClick();
        idle();
        return a;
    }

    @Test
    public void testServiceListsAccountSetsAndUsersAndSaveStoresThem() {
        firstStart();
        ActivitySettings a = listFromServer(true);
        Spinner companies = (Spinner) a.findViewById(R.id.companySpinner);
        // The server offers two account sets, and the first is shown at position 0.
        assertEquals(2, companies.getCount());
        assertEquals("演示账套", companies.getItemAtPosition(0));
        assertEquals("李四", ((Spinner) a.findViewById(R.id.loginUserSpinner)).getItemAtPosition(1));

        a.findViewById(R.id.saveButton).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("演示账套", app.config.getCurrentCompanyZt());
        assertEquals("demo", app.session.getCompanyDbName());
        assertEquals("http://" + address + "/gjpws", app.config.getWsAddressRoot());
        // Both users loaded from the server are stored for the login screen.
        assertEquals(2, new LoginUserDao(app).selectUsers().size());
    }

    @Test
    public void saveWithoutAccountSetIsRefused() {
        firstStart();
        ActivitySettings a = open(true);
        a.findViewById(R.id.saveButton).performClick();
        // Without a service test the account set spinner is empty, so saving only shows
        // select_company_notice.
        assertEquals(a.getString(R.string.select_company_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingAccountSetWithUnsentVouchersWarns() {
        useDemo();
        // The current account set differs from the server's first one, and an earlier download
        // date is set, so saving counts as a change of account set.
        app.config.setCurrentCompanyZt("二店账套");
        app.config.setSystemUpdateDate("2026-12-01 08:00");
        // One voucher with VchType 4, ISUpload 0 and IsHang 0 counts as unsent.
        app.dbManager.getDbcommon().execSql("INSERT INTO Dlyndx (Vchcode,VchType,ISUpload,IsHang) VALUES (1,4,0,0)");
        ActivitySettings a = listFromServer(false);
        a.findViewById(R.id.saveButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The warning names the old account set and the count of 1, and the screen stays open
        // until the user answers.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("二店账套中尚有1"));
        assertFalse(a.isFinishing());
    }
}
