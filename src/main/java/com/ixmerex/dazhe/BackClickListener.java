/*
 * Moves the activity's web view back one page in its history. When there is no history the tap
 * does nothing.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * Taobao_Activity's back button: one page back.
 */
final class BackClickListener implements View.OnClickListener {
  private final Taobao_Activity activity;

  BackClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Checked first, so a tap on the first page is simply ignored.
    if (activity.webView.canGoBack()) {
      activity.webView.goBack();
    }
  }
}
