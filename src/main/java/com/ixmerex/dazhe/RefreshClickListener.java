/*
 * Reloads whatever page the web view currently holds, which may differ from the one it started on.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * Taobao_Activity's refresh button: loads the page again.
 */
final class RefreshClickListener implements View.OnClickListener {
  private final Taobao_Activity activity;

  RefreshClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.reload();
  }
}
