/*
 * Each run maps the time since the first run to an offset on a decelerate curve, applies it to the
 * view and reposts itself one frame later until the target is reached.
 */
package com.ixmerex.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Scrolls a PullToRefreshBase from one offset to another in steps, one a frame, until it is there
 * or stopped.
 */
final class ScrollRunnable implements Runnable {
  private static final int DURATION = 200;
  private static final int FRAME = 16;

  private final Interpolator interpolator = new DecelerateInterpolator();
  private final PullToRefreshBase view;
  private final Handler handler;
  private final int from;
  private final int to;
  private long startTime = -1;
  private boolean running = true;

  ScrollRunnable(PullToRefreshBase view, Handler handler, int from, int to) {
    this.view = view;
    this.handler = handler;
    this.from = from;
    this.to = to;
  }

  @Override
  public void run() {
    if (startTime == -1) {
      startTime = SystemClock.uptimeMillis();
    }
    float elapsed =
        Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
    // Example: from 0 to -100, at 100 ms elapsed is 0.5, the curve gives 0.75 and the offset is
    // -75; at 200 ms it is -100 and posting ends.
    int current =
        from + Math.round((to - from) * interpolator.getInterpolation(elapsed));
    view.scrollContentTo(current);
    if (running && current != to) {
      handler.postDelayed(this, FRAME);
    }
  }

  /**
   * Clearing running stops a run already under way from posting again; removeCallbacks drops a
   * pending one.
   */
  void stop() {
    running = false;
    handler.removeCallbacks(this);
  }
}
