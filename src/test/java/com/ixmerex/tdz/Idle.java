/*
 * Offers tests three ways to wait on the screens' worker threads: run the main looper until a
 * condition holds, advance its clock past a pull's delay first, or wait for a message to be queued
 * without handling it.
 */
package com.ixmerex.tdz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/** The screens' threads post their results to the main looper: run it until they are in. */
public final class Idle {

	/** Runs the main looper until done holds, or ten seconds pass. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds; on timeout it returns quietly, so the
		// caller's assertion after it reports the failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			// The sleep comes first so the worker thread can finish and post, and the idle then
			// runs what it posted.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets a pull's one-second delay pass first. */
	static void afterPull(BooleanSupplier done) throws InterruptedException {
		// The looper is paused, so its clock moves only when idled; advancing it 1100 ms runs
		// anything posted with a one-second delay, with some margin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		until(done);
	}

	/** Waits without running the main looper until a thread has sent what to handler, or ten seconds pass. */
	public static void sent(Handler handler, int what) throws InterruptedException {
		// The looper is not run here, so the message stays queued and the test sees the screen as
		// it was before the message is handled.
		for (int i = 0; i < 200 && !handler.hasMessages(what); i++) {
			Thread.sleep(50);
		}
	}

	/** Lets a pull's delay pass, then waits until the pull's thread has sent what to the screen's mHandler. */
	static void afterPullSent(Object screen, int what) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// mHandler is private and is read by reflection, so this name must match the screen's
		// field.
		sent(ReflectionHelpers.getField(screen, "mHandler"), what);
	}
}
