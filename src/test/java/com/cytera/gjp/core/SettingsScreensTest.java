/*
 * Drives two settings screens under Robolectric. The about screen is checked for its version
 * label, the dial intent of its call button and its return button. On the operate-settings screen
 * the test picks a warehouse through the search panel, sets and refuses client and company units,
 * ticks checkboxes and saves. A second instance of the same screen then reads back what the first
 * one saved, so the assertions depend on the save reaching the application's database.
 */
package com.cytera.gjp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.ui.settings.ActivityAbout;
import com.cytera.gjp.ui.settings.ActivityOperateSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SearchPanel;

/** About and operate settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Test
	public void aboutShowsVersionAndCalls() {
		// setupActivity runs the activity through create, start and resume, so its views are laid
		// out and can be found and clicked.
		ActivityAbout a = Robolectric.setupActivity(ActivityAbout.class);
		assertEquals("V1.0", ((TextView) a.findViewById(R.id.versionNumber)).getText().toString());
		a.findViewById(R.id.call).performClick();
		// The call button starts ACTION_CALL with a tel: URI. It does not hand the number to a
		// dialer screen.
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		a.findViewById(R.id.settingsReturn).performClick();
		// isFinishing is true only after the return button has called finish().
		assertTrue(a.isFinishing());
	}

	/**
	 * Builds the smallest business unit that onListener reads. isClient is 1 for a client and 0
	 * otherwise, which decides whether the client field accepts the unit.
	 */
	private static BtypeEntity btype(String id, String name, int isClient) {
		BtypeEntity b = new BtypeEntity();
		b.setBtypeid(id);
		b.setBfullname(name);
		b.setIsClient(isClient);
		return b;
	}

	@Test
	public void operateSettingsPickRefuseSaveAndReload() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Seeds one warehouse whose user code is 001, so typing 001 in the search panel yields
		// exactly one match.
		app.dbManager.getWritableDatabase().execSQL("INSERT INTO Stock (ktypeid, leveal, ksonnum, kusercode, kfullname)"
				+ " VALUES ('K1', 1, 0, '001', '总仓')");
		// SearchPanel keeps a static instance. Clearing it makes getInstance build a fresh panel
		// for this application instead of reusing one left over from an earlier test.
		ReflectionHelpers.setStaticField(SearchPanel.class, "instance", null);
		ActivityOperateSettings a = Robolectric.setupActivity(ActivityOperateSettings.class);
		View stockEdit = a.findViewById(R.id.stockEditText);
		View clientEdit = a.findViewById(R.id.clientEditText);
		View companyEdit = a.findViewById(R.id.companyEditText);
		// The stock field opens the search panel; typing its code and OK picks the one match.
		stockEdit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The listener is read reflectively from the panel's keyboardView field, so the test can
		// feed key codes straight to the panel.
		KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(
				ReflectionHelpers.getField(SearchPanel.getInstance(app), "keyboardView"), "getOnKeyboardActionListener");
		for (char c : "001".toCharArray()) {
			keys.onKey(c, null);
		}
		// -4 is Keyboard.KEYCODE_DONE, the OK key that confirms the search and fills the field
		// with the single match.
		keys.onKey(-4, null);
		assertEquals("总仓", ((TextView) stockEdit).getText().toString());
		// A null pick on the stock field only shows the empty_data toast. The reloaded screen
		// still shows the earlier warehouse, so the stored value is kept.
		a.onListener(stockEdit, null);
		assertEquals(a.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast());
		// A unit with isClient 1 is refused for the client field with not_set_client. The unit
		// with isClient 0 on the next line is accepted.
		a.onListener(clientEdit, btype("B1", "某客户", 1));
		assertEquals(a.getString(R.string.not_set_client), ShadowToast.getTextOfLatestToast());
		a.onListener(clientEdit, btype("B2", "某供应商", 0));
		// The company field takes the client unit, and the delete button then clears it again, so
		// the reloaded company field is empty.
		a.onListener(companyEdit, btype("B3", "某客户", 1));
		a.findViewById(R.id.companyDeleteButton).performClick();
		((CheckBox) a.findViewById(R.id.checkBoxOne)).setChecked(true);
		((CheckBox) a.findViewById(R.id.checkBoxThree)).setChecked(true);
		// Saving shows save_success and finishes the screen.
		a.findViewById(R.id.buyOrderSettingsSave).performClick();
		assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// A new instance loads its fields and checkboxes from the settings saved above.
		ActivityOperateSettings b = Robolectric.setupActivity(ActivityOperateSettings.class);
		assertEquals("总仓", ((TextView) b.findViewById(R.id.stockEditText)).getText().toString());
		assertEquals("某供应商", ((TextView) b.findViewById(R.id.clientEditText)).getText().toString());
		assertEquals("", ((TextView) b.findViewById(R.id.companyEditText)).getText().toString());
		// The client delete button is visible because the client field holds a saved value.
		assertEquals(View.VISIBLE, b.findViewById(R.id.clientDeleteButton).getVisibility());
		assertTrue(((CheckBox) b.findViewById(R.id.checkBoxOne)).isChecked());
		// checkBoxTwo was never ticked, so it stays unchecked after the reload.
		assertFalse(((CheckBox) b.findViewById(R.id.checkBoxTwo)).isChecked());
		assertTrue(((CheckBox) b.findViewById(R.id.checkBoxThree)).isChecked());
	}
}
