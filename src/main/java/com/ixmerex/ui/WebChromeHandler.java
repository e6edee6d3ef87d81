/*
 * Watches page load progress and calls the view's reset only at 100, so the refresh bar stays open
 * while a page is still loading.
 */
package com.ixmerex.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Puts a PullToRefreshWebView back to rest once its page has loaded.
 */
final class WebChromeHandler extends WebChromeClient {
  private final PullToRefreshWebView view;

  WebChromeHandler(PullToRefreshWebView view) {
    this.view = view;
  }

  @Override
  public void onProgressChanged(WebView webView, int newProgress) {
    if (newProgress == 100) {
      view.reset();
    }
  }
}
