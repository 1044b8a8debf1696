/*
 * Drives the check-in screen with Robolectric's shadow location manager. A GPS fix after picking a
 * customer stores a check-in row, the operator's position and, if none is stored yet, the
 * customer's location. Reopening the screen with the current check-in lets the user check out at a
 * new fix, and the screen refuses to act with no customer or with both providers off. The screen
 * acts on a fix through the main looper, so every click and simulated fix is followed by idle()
 * before the rows are read.
 */
package com.cytera.gjp.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;
import com.cytera.gjp.ui.home.Activity_taskInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.CheckInRepository;

/** Check-in and check-out at a GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

	private MyApplication app;
	/**
	 * The shadow lets tests switch providers on and off, set a last known location and push live
	 * fixes.
	 */
	private ShadowLocationManager gps;

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// The employee id E1 is recorded as OperaterID on each check-in.
		app.session.setEtypeId("E1");
		gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// GPS is on by default, and the refusal test switches it off.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/**
	 * Builds a GPS-provider Location at the given coordinates, stamped with the current time.
	 */
	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private Activity_checkIn checkIn(MobileCheckInEntity extra) {
		// A null extra opens a new check-in. An existing current check-in turns the button into
		// check-out.
		Intent intent = new Intent(app, Activity_checkIn.class).putExtra("MobileCheckInEntity", extra);
		return Robolectric.buildActivity(Activity_checkIn.class, intent).setup().get();
	}

	private String[][] rows(String sql) {
		return app.dbManager.getDbcommon().querySql(sql).getData();
	}

	@Test
	public void gpsFixChecksInAndTaskInputShowsCheckedIn() {
		Activity_checkIn activity = checkIn(null);
		BtypeEntity customer = new BtypeEntity();
		customer.setBtypeid("B1");
		customer.setBfullname("Customer One");
		// The company view's listener takes the picked customer, just as the picker would pass it.
		activity.onListener(activity.findViewById(R.id.checkin_company), customer);
		activity.findViewById(R.id.checkin_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no last known location the click only shows checkin_locating and waits for a fix.
		assertEquals(activity.getString(R.string.checkin_locating), ShadowToast.getTextOfLatestToast());

		// simulateLocation delivers the fix to the screen's listener. The check-in is stored only
		// after the following idle().
		gps.simulateLocation(fix(31.25, 121.5));
		shadowOf(Looper.getMainLooper()).idle();

		String[][] stored = rows("SELECT BtypeID, CheckIn_Lat, CheckIn_Lng, State, OperaterID FROM MobileCheckIn");
		assertEquals(1, stored.length);
		assertEquals("B1", stored[0][0]);
		assertEquals(31.25, Double.parseDouble(stored[0][1]), 1e-9);
		assertEquals(121.5, Double.parseDouble(stored[0][2]), 1e-9);
		// State 1 marks a checked-in visit. Check-out later sets it to 2.
		assertEquals("1", stored[0][3]);
		assertEquals("E1", stored[0][4]);
		// each fix also stores the operator's position
		assertEquals(31.25, Double.parseDouble(rows("SELECT Lat FROM OperaterLocation")[0][0]), 1e-9);
		// a customer without a stored location gets this fix as its location
		assertEquals(1, rows("SELECT * FROM BtypeLocation WHERE BtypeID='B1'").length);
		// The action row for the visit appears once the check-in is stored.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checkin_actions).getVisibility());

		activity.findViewById(R.id.checkin_receipt).performClick();
		Intent receipt = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_receiptDoc.class.getName(), receipt.getComponent().getClassName());
		// The receipt screen is started with the check-in entity, which carries the customer's id.
		assertEquals("B1", ((MobileCheckInEntity) receipt.getSerializableExtra("MobileCheckInEntity")).getBtypeID());

		// The task input tab reads the current check-in and shows checkin_done.
		Activity_taskInput tab = Robolectric.buildActivity(Activity_taskInput.class).setup().get();
		assertEquals(tab.getString(R.string.checkin_done),
				((TextView) tab.findViewById(R.id.checkInStatusText)).getText().toString());
	}

	@Test
	public void checkOutClosesTheVisitAtTheNewFix() {
		Activity_checkIn first = checkIn(null);
		BtypeEntity customer = new BtypeEntity();
		customer.setBtypeid("B2");
		first.onListener(first.findViewById(R.id.checkin_company), customer);
		// With a last known location already set, the click stores the check-in without waiting
		// for a live fix.
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30, 120));
		first.findViewById(R.id.checkin_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The repository's current check-in is what the second screen gets as its extra.
		MobileCheckInEntity current = new CheckInRepository(app).getCurrentMobileCheckIn();
		Activity_checkIn activity = checkIn(current);
		assertEquals(activity.getString(R.string.checkin_btn_out),
				((TextView) activity.findViewById(R.id.checkin_button)).getText().toString());
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.5, 120.5));
		activity.findViewById(R.id.checkin_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Check-out updates the same row: state 2, the new latitude as CheckOut_Lat, and
		// CheckIn_Lat kept.
		String[][] stored = rows("SELECT State, CheckOut_Lat, CheckIn_Lat FROM MobileCheckIn");
		assertEquals("2", stored[0][0]);
		assertEquals(30.5, Double.parseDouble(stored[0][1]), 1e-9);
		assertEquals(30, Double.parseDouble(stored[0][2]), 1e-9);
		assertTrue(activity.isFinishing());
		// After check-out the screen finishes and no current check-in is left.
		assertNull(new CheckInRepository(app).getCurrentMobileCheckIn());
	}

	@Test
	public void refusedWithoutCompanyOrWithGpsOff() {
		Activity_checkIn activity = checkIn(null);
		activity.findViewById(R.id.checkin_button).performClick();
		// Without a customer the click only shows checkin_pick_company.
		assertEquals(activity.getString(R.string.checkin_pick_company), ShadowToast.getTextOfLatestToast());

		BtypeEntity customer = new BtypeEntity();
		customer.setBtypeid("B3");
		activity.onListener(activity.findViewById(R.id.checkin_company), customer);
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With both GPS and network off the screen shows checkin_gps_closed and stores no row.
		gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		activity.findViewById(R.id.checkin_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.checkin_gps_closed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows("SELECT * FROM MobileCheckIn").length);
	}
}
