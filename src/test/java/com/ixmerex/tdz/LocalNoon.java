/*
 * Swaps the JVM's default time zone for a fixed one in which local time is noon when each test
 * begins, and puts the old zone back afterwards.
 */
package com.ixmerex.tdz;

import org.junit.rules.ExternalResource;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * For each test, a default time zone without summer time whose clock reads noon as the test
 * starts, so that dates and hours hold at any hour of the machine and in any of its zones.
 */
public final class LocalNoon extends ExternalResource {
	private static final long DAY = 24 * 60 * 60 * 1000;
	private TimeZone saved;

	@Override
	protected void before() {
		saved = TimeZone.getDefault();
		// The offset is half a day minus the current UTC time of day. At 03:00 UTC it is
		// 43,200,000 − 10,800,000 ms = +9 h, so local time reads 12:00; at 18:00 UTC it is −6 h. A
		// SimpleTimeZone built without rules has no summer time.
		TimeZone.setDefault(new SimpleTimeZone((int) (DAY / 2 - System.currentTimeMillis() % DAY), "noon"));
	}

	@Override
	protected void after() {
		TimeZone.setDefault(saved);
	}
}
