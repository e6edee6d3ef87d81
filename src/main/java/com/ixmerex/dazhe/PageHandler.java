/*
 * Turns each message's what, the page progress, into the bar's value. The bar and loadingGif share
 * one visibility.
 */
package com.ixmerex.dazhe;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Taobao_Activity's progress: a message's what is the page's progress (0 to 100); the bar and the
 * loading animation show until it is 100.
 */
final class PageHandler extends Handler {
  private final Taobao_Activity activity;

  PageHandler(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // For example, 45 gives VISIBLE, while 100 or more gives GONE.
    int visibility = msg.what < 100 ? View.VISIBLE : View.GONE;
    activity.progressBar.setProgress(msg.what);
    activity.progressBar.setVisibility(visibility);
    activity.loadingGif.setVisibility(visibility);
  }
}
