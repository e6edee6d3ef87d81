package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for the event analytics SDK of the same name, which is not to be had here: it is set
 * up, started and told of events, and records nothing.
 */
public class EventAgent {

	public static void init(Context context) {
	}

	public static void configure() {
	}

	public static void start() {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
