/*
 * Reloads the static url, or reopens the network dialog when that is not possible.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The retry button of Taobao_Activity's network dialog: loads the page, or asks again while there
 * is no page or no network.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
  private final Taobao_Activity activity;

  RetryClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // An empty url or a missing network both lead back to showNetworkErrorDialog. The dialog keeps
    // returning until both a URL and a network exist.
    if (Taobao_Activity.url.equals("")
        || !TaoBaoDaZheActivity.isNetworkAvailable(activity)) {
      activity.showNetworkErrorDialog();
    } else {
      activity.webView.loadUrl(Taobao_Activity.url);
    }
  }
}
