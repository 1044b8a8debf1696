package com.cytera.gjp.android.conf;

import android.app.Application;
import android.content.Context;

import com.cytera.gjp.config.SessionInfo;
import com.cytera.gjp.config.StaticGlobalInfo;
import com.cytera.gjp.config.UserLimit;
import com.cytera.gjp.ui.gps.Gpsmanager;

import unnamed.ConfigLoader;
import unnamed.DatabaseHelper;

/**
 * Holds what every screen shares: settings, local database, session, user rights and location.
 */
public class MyApplication extends Application {

	public StaticGlobalInfo config;
	public DatabaseHelper dbManager;
	public SessionInfo session;
	public UserLimit userLimit;
	public Gpsmanager gpsManager;

	@Override
	public void onCreate() {
		super.onCreate();
		ConfigApi.init(this);
		// The session comes before config: config reads the server version from it.
		session = new SessionInfo(this);
		config = new StaticGlobalInfo(this);
		userLimit = new UserLimit();
		dbManager = new DatabaseHelper(this, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
		gpsManager = new Gpsmanager(this);
		// The settings file is written by the login screen's first start; once there, it is read
		// here so screens see the stored settings.
		ConfigLoader loader = new ConfigLoader(this);
		if (loader.fileIsExist(0)) {
			loader.init(0);
		}
	}

	public Context getContext() {
		return getApplicationContext();
	}
}
