/*
 * Tests the input, search and other tabs of the home screen against rows inserted into the local
 * database and rights set through app.userLimit. It checks the count texts, the refusal toast for
 * a missing right, which activity each entry starts, and how a missing sync time diverts to the
 * sync screen and a forced-sync broadcast. setUp stores a non-empty sync time, so entries behave
 * as after a sync unless a test clears it.
 */
package com.cytera.gjp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.ui.home.Activity_main;
import com.cytera.gjp.ui.home.Activity_taskInput;
import com.cytera.gjp.ui.home.Activity_taskother;
import com.cytera.gjp.ui.home.Activity_tasksearch;
import com.cytera.gjp.ui.settings.ActivityAbout;
import com.cytera.gjp.ui.settings.ActivityOperateSettings;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;
import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;
import com.cytera.gjp.ui.tasksearch.Activity_selectOrder;
import com.cytera.gjp.ui.tasksearch.Activity_selectStock;
import com.umeng.fb.FeedbackAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import unnamed.BroadcastHelper;

/** The three home tabs inside the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

	private MyApplication app;

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.config.setSystemUpdateDate("2024-01-01 10:00:00");
	}

	/**
	 * The id must name a TextView, or the cast fails.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call takes the next queued start, so a null result proves a refused tap started
	 * nothing.
	 */
	private static String started(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void taskInputCountsRefusesGreyedEntryAndOpensGranted() {
		// With rights limited to these ids, the sell entry opens and the input-order entry is
		// refused.
		app.userLimit.setLimit("5,6");
		SQLiteDatabase db = app.dbManager.getWritableDatabase();
		// Two type-11 rows, one for each ISUpload value, produce "2/1"; a type with no rows shows
		// "0/0".
		db.execSQL("INSERT INTO Dlyndx (VchType, ISUpload) VALUES (11, 0)");
		db.execSQL("INSERT INTO Dlyndx (VchType, ISUpload) VALUES (11, 1)");
		Activity_taskInput a = Robolectric.setupActivity(Activity_taskInput.class);
		assertEquals("2/1", text(a, R.id.transfer_CountText));
		assertEquals("0/0", text(a, R.id.dlyndx4CountText));
		assertEquals(a.getString(R.string.checkin), text(a, R.id.checkInStatusText));

		// The refused entry must show the nolimit toast and start no activity.
		a.findViewById(R.id.inputOrderLayout).performClick();
		assertEquals(a.getString(R.string.nolimit), ShadowToast.getTextOfLatestToast());
		assertNull(started(a));
		a.findViewById(R.id.sellLayout).performClick();
		assertEquals(Activity_sellDetail.class.getName(), started(a));
	}

	/**
	 * Host fix: on SDK 35 ActivityThread asks the package manager about the SDK sandbox when
	 * LocalActivityManager starts a tab, which Robolectric does not support; the flag turns that off.
	 */
	private static Activity_main startMain() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		final Object real = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
		Class<?> type = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		// The proxy answers false only for sandboxActivitySdkBasedContext and forwards every other
		// call to the saved real flags object.
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", Proxy.newProxyInstance(
				type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) ->
						m.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : m.invoke(real, args)));
		return Robolectric.setupActivity(Activity_main.class);
	}

	@Test
	public void tapBeforeFirstSyncOpensSyncScreenFromMain() throws Exception {
		app.config.setSystemUpdateDate("");
		Activity_main main = startMain();
		// Tab activities are looked up by their id in the main screen's LocalActivityManager.
		Activity tab = main.getLocalActivityManager().getActivity("Activity_taskInput");
		// Robolectric's getParent() only returns a parent set through its shadow.
		shadowOf(tab).setParent(main);
		// With no sync time, the tap must start the sync screen from the main screen rather than
		// the tab, without setting the force flag.
		tab.findViewById(R.id.receiptDocLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity_TaskProgress.class.getName(), started(main));
		assertTrue(!app.config.getIsForceUp());

		// The force-sync broadcast sets the force flag and starts the sync screen again.
		main.sendBroadcast(new Intent(BroadcastHelper.forceSyncAction));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.config.getIsForceUp());
		assertEquals(Activity_TaskProgress.class.getName(), started(main));

		// BACK on the main screen asks the current tab to confirm leaving the program.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Pressing the positive button confirms leaving, and after idling the main screen must be
		// finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void taskSearchCountsAndStockRight() {
		SQLiteDatabase db = app.dbManager.getWritableDatabase();
		// The order row, neither uploaded nor hung, gives "1/1"; the hung Dlyndx row gives the
		// hang count of 1.
		db.execSQL("INSERT INTO DlyNdxOrder (VchType, ISUpload, IsHang) VALUES (7, 0, 0)");
		db.execSQL("INSERT INTO Dlyndx (VchType, ISUpload, IsHang) VALUES (11, 0, 1)");
		// These rights allow order search but not the stock query, which is refused with the
		// nolimit toast.
		app.userLimit.setLimit("1,2");
		Activity_tasksearch a = Robolectric.setupActivity(Activity_tasksearch.class);
		assertEquals("1/1", text(a, R.id.searchOrderCountText));
		assertEquals("1", text(a, R.id.orderhangCountText));
		a.findViewById(R.id.kuncunSearchLayout).performClick();
		assertEquals(a.getString(R.string.nolimit), ShadowToast.getTextOfLatestToast());
		assertNull(started(a));
		a.findViewById(R.id.orderSearchLayout).performClick();
		assertEquals(Activity_selectOrder.class.getName(), started(a));

		// A null limit lifts the restriction, and the new activity reads it again, so the stock
		// query now opens.
		app.userLimit.setLimit(null);
		a = Robolectric.setupActivity(Activity_tasksearch.class);
		a.findViewById(R.id.kuncunSearchLayout).performClick();
		assertEquals(Activity_selectStock.class.getName(), started(a));
	}

	@Test
	public void otherTabEntriesAndForcedSyncAfterSettings() {
		Activity_taskother a = Robolectric.setupActivity(Activity_taskother.class);
		a.findViewById(R.id.setttingsLayout).performClick();
		// Settings opens for a result; the intent is kept so that result can be sent back later.
		Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ActivityOperateSettings.class.getName(), settings.getComponent().getClassName());
		a.findViewById(R.id.syncStatusLayout).performClick();
		assertEquals(Activity_TaskProgress.class.getName(), started(a));
		a.findViewById(R.id.otherAboutUsLayout).performClick();
		assertEquals(ActivityAbout.class.getName(), started(a));
		// The feedback counter is static, so it is compared before and after the tap rather than
		// against a fixed value.
		int feedback = FeedbackAgent.started;
		a.findViewById(R.id.feedBackLayout).performClick();
		assertEquals(feedback + 1, FeedbackAgent.started);

		// Returning from the settings while never synced asks for a forced sync.
		app.config.setSystemUpdateDate("");
		// Delivers RESULT_OK for the settings request. The first broadcast recorded must be the
		// force-sync action, so no earlier step in this test broadcast anything.
		shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals(BroadcastHelper.forceSyncAction,
				shadowOf(app).getBroadcastIntents().get(0).getAction());
	}
}
