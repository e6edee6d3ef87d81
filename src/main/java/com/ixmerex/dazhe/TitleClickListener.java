/*
 * Scrolls the web view to its top-left corner without reloading the page.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * Taobao_Activity's title: scrolls the page back to its top.
 */
final class TitleClickListener implements View.OnClickListener {
  private final Taobao_Activity activity;

  TitleClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.scrollTo(0, 0);
  }
}
