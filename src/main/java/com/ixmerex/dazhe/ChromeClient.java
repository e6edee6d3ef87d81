/*
 * Forwards each progress value, from 0 to 100, as the what of an empty message to the activity's
 * handler field. The UI change then happens wherever that handler handles its messages.
 */
package com.ixmerex.dazhe;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Taobao_Activity's chrome client: hands the page's progress to its handler.
 */
final class ChromeClient extends WebChromeClient {
  private final Taobao_Activity activity;

  ChromeClient(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    activity.handler.sendEmptyMessage(newProgress);
  }
}
