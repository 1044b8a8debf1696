package com.cytera.gjp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytera.gjp.android.conf.ConfigApi;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.config.StaticGlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigFiles;
import unnamed.ConfigLoader;

/** Rules the home, voucher and sync jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Test
	public void shippedSettingsFileReadsAndWritesBack() throws Exception {
		ConfigLoader loader = new ConfigLoader(app);
		assertFalse(loader.fileIsExist(0));
		String path = ConfigApi.getFilepath() + File.separator + ConfigFiles.getFileName(0);
		assertTrue(loader.writeConfig(path, app.getAssets().open(ConfigFiles.getFileName(0))));
		loader.init(0);
		assertEquals("http://localhost:8080/gjpws", app.config.getWsAddressRoot());
		assertEquals("", app.config.getSystemUpdateDate());
		app.config.setSystemUpdateDate("2024-05-01 08:00:00");
		app.config.setCurrentUserId("E1");
		assertTrue(loader.writeXml(0));

		app.config = new StaticGlobalInfo(app);
		new ConfigLoader(app).init(0);
		assertEquals("2024-05-01 08:00:00", app.config.getSystemUpdateDate());
		assertEquals("E1", app.config.getCurrentUserId());
		assertEquals("", app.config.getImageCollectionDirectory());
		assertTrue(app.config.isShowInputPanel());
	}

	@Test
	public void gpsReportsProviderOffThenFixAndStoresPosition() {
		final List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		app.gpsManager.requestLocation(handler);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		app.gpsManager.requestLocation(handler);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.5);
		fix.setLatitude(39.9);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[3, 4, 2]", messages.toString());
		assertEquals(116.5, app.gpsManager.location.getLng(), 1e-9);
		assertEquals("116.5,39.9", app.gpsManager.location.getAddresDes());
		Cursor c = app.dbManager.getReadableDatabase().rawQuery("SELECT Lng, Lat FROM OperaterLocation", null);
		assertTrue(c.moveToFirst());
		assertEquals(39.9, c.getDouble(1), 1e-9);
		c.close();
	}
}
