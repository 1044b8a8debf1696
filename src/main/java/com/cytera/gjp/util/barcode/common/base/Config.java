package com.cytera.gjp.util.barcode.common.base;

import android.util.Log;

/**
 * Logging switch of the scanner: level 1 (debug) is written while the tag is loggable at DEBUG
 * (adb shell setprop log.tag.MscScan DEBUG).
 */
public class Config {

	private static final String TAG = "MscScan";

	public static void log(int level, String msg) {
		if (level == 1 && Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, msg);
		}
	}
}
