package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics library (not shipped here): onEvent records nothing.
 */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}
}
