package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics library (not shipped here): onEvent only records the event ids
 * it was given, in order, in {@link #events}.
 */
public class MobclickAgent {

	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
