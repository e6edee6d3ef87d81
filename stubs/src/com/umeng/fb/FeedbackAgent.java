package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the feedback SDK of the same name, which is not to be had here: it has no feedback
 * service to open, so startFeedbackActivity does nothing.
 */
public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
