/*
 * Tests the visit photo screen, which lists the MediaData rows of one check-in in a grid whose
 * last cell starts the camera. The first test takes a photo, describes it through a dialog and
 * deletes it with a long press. The second seeds an uploaded photo, checks that it can be neither
 * described nor deleted, and checks that leaving asks for confirmation. Dialogs are found as the
 * latest one shown, and press() calls idle() so the handlers' database writes finish before the
 * asserts.
 */
package com.cytera.gjp.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseAccess;

/** Photos of a visit are taken, described and deleted in their own table. */
@RunWith(RobolectricTestRunner.class)
public class DataInputTest {

	private DatabaseAccess db;
	private Activity_datainput activity;
	private GridView grid;

	@Before
	public void setUp() {
		// The handle reads the same database the screen writes, so the asserts see its inserts,
		// updates and deletes.
		db = ((MyApplication) RuntimeEnvironment.getApplication()).dbManager.getDbcommon();
	}

	private void start() {
		// The visit's check-in id C1 and customer B1 are copied into every photo row the screen
		// stores.
		MobileCheckInEntity visit = new MobileCheckInEntity();
		visit.setCheckInID("C1");
		visit.setBtypeID("B1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_datainput.class)
				.putExtra("MobileCheckInEntity", visit);
		activity = Robolectric.buildActivity(Activity_datainput.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = (GridView) activity.findViewById(R.id.datainput_grid);
	}

	private AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void press(int button) {
		// The button belongs to the latest dialog, so a dialog shown earlier is never pressed by
		// mistake.
		latest().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String[][] media() {
		return db.querySql("SELECT CheckInID, BtypeID, Description, IsUpload FROM MediaData").getData();
	}

	@Test
	public void photoIsTakenDescribedAndDeleted() {
		start();
		// With no photos stored, the empty view is visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.datainput_empty).getVisibility());
		// The grid always ends with the add cell, so with no photos it is the only child.
		grid.getChildAt(grid.getCount() - 1).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries a small bitmap in the data extra, and the screen stores it as
		// a new photo row.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("C1", media()[0][0]);
		assertEquals("B1", media()[0][1]);
		// A new photo has IsUpload 0.
		assertEquals("0", media()[0][3]);
		// The grid now holds one photo plus the add cell.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.datainput_empty).getVisibility());

		// Tapping a photo opens a dialog whose view is an EditText. The positive button stores the
		// text as the description.
		grid.performItemClick(null, 0, 0);
		((EditText) shadowOf(latest()).getView()).setText("shop front");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("shop front", media()[0][2]);

		// A long press asks before deleting. The positive button removes the row and shows the
		// empty view again.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, media().length);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.datainput_empty).getVisibility());
	}

	@Test
	public void uploadedPhotoIsLockedAndBackAsksFirst() {
		// This photo is marked uploaded. Its file path does not need to exist for it to be listed.
		db.execSql("INSERT INTO MediaData (MediaID, CheckInID, BtypeID, FilePath, Description, CreateDate, IsUpload)"
				+ " VALUES ('M1', 'C1', 'B1', '/none.jpg', 'sent', '2026-01-01 10:00:00', 1)");
		start();
		// The list holds only the stored photo.
		assertEquals(1, Activity_datainput.getMediaList(activity).size());
		grid.performItemClick(null, 0, 0);
		// Tapping an uploaded photo opens no dialog.
		assertNull(ShadowDialog.getLatestDialog());
		// A long press on an uploaded photo returns false, so it is not handled and nothing is
		// deleted.
		assertFalse(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));

		// The back key is consumed and asks first. The neutral button keeps the screen open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		press(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(activity.isFinishing());
		// The on-screen back button asks the same question, and the positive button finishes the
		// screen.
		activity.findViewById(R.id.datainput_back).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
