/*
 * Round-trips settings file 0: it confirms the file is absent, copies the shipped asset to the
 * config path and loads it into app.config. It then changes four values, saves them, and reloads
 * into a fresh StaticGlobalInfo through a new loader.
 */
package com.cytera.gjp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytera.gjp.android.conf.ConfigApi;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.config.StaticGlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.ConfigFiles;
import unnamed.ConfigLoader;

/** Rules the home, voucher and sync screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Test
	public void shippedSettingsFileReadsAndWritesBack() throws Exception {
		ConfigLoader loader = new ConfigLoader(app);
		// A fresh test application has no settings file, so later values can only come from the
		// copied asset.
		assertFalse(loader.fileIsExist(0));
		String path = ConfigApi.getFilepath() + File.separator + ConfigFiles.getFileName(0);
		assertTrue(loader.writeConfig(path, app.getAssets().open(ConfigFiles.getFileName(0))));
		loader.init(0);
		// The web service root comes straight from the shipped asset.
		assertEquals("http://localhost:8080/gjpws", app.config.getWsAddressRoot());
		assertEquals("", app.config.getSystemUpdateDate());
		app.config.setSystemUpdateDate("2024-05-01 08:00:00");
		app.config.setCurrentUserId("E1");
		app.config.setShowMessage(false);
		app.config.setLoadingAfterLogin("Activity_main");
		assertTrue(loader.writeXml(0));

		// A new StaticGlobalInfo drops the in-memory values, so the assertions below can only pass
		// if writeXml saved them.
		app.config = new StaticGlobalInfo(app);
		new ConfigLoader(app).init(0);
		assertEquals("2024-05-01 08:00:00", app.config.getSystemUpdateDate());
		assertEquals("E1", app.config.getCurrentUserId());
		assertFalse(app.config.isShowMessage());
		assertEquals("Activity_main", app.config.getLoadingAfterLogin());
		// Fields the test never set keep the asset's values: an empty image directory and the
		// input panel shown.
		assertEquals("", app.config.getImageCollectionDirectory());
		assertTrue(app.config.isShowInputPanel());
	}
}
