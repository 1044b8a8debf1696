package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback library (not shipped here): startFeedbackActivity opens nothing
 * and only counts its calls in {@link #started}.
 */
public class FeedbackAgent {

	public static int started;

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		started++;
	}
}
