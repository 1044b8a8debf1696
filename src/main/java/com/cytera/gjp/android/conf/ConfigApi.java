package com.cytera.gjp.android.conf;

import android.content.Context;

import java.io.File;

/**
 * Where the settings files live: the application's private files directory.
 */
public class ConfigApi {

	private static String filepath;

	/**
	 * Called once by MyApplication.onCreate; creates the directory when missing.
	 */
	public static void init(Context context) {
		File dir = context.getFilesDir();
		dir.mkdirs();
		filepath = dir.getAbsolutePath();
	}

	/**
	 * Directory of the settings files, without a trailing separator.
	 */
	public static String getFilepath() {
		return filepath;
	}
}
