/*
 * Loads the static myTaobaoUrl into the activity's web view, so that page joins the view's back
 * history.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * Taobao_Activity's home button: opens My Taobao.
 */
final class HomeClickListener implements View.OnClickListener {
  private final Taobao_Activity activity;

  HomeClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.loadUrl(Taobao_Activity.myTaobaoUrl);
  }
}
