package unnamed;

import android.util.Log;

/**
 * Log output under one tag; a null message is logged as "null".
 */
public class ErrorLogger {

	private static final String TAG = "gjp";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
