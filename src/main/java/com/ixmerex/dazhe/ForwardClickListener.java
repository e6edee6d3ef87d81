package com.ixmerex.dazhe;

import android.view.View;

/**
 * Taobao_Activity's refresh button: loads the page again.
 */
final class ForwardClickListener implements View.OnClickListener {
  private final Taobao_Activity activity;

  ForwardClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.reload();
  }
}
