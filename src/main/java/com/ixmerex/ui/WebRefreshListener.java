/*
 * Casts the view's content to WebView, so it works only with a PullToRefreshWebView whose content
 * is a WebView.
 */
package com.ixmerex.ui;

import android.webkit.WebView;

/**
 * A pull on a PullToRefreshWebView reloads its page.
 */
final class WebRefreshListener implements RefreshListener {
  private final PullToRefreshWebView view;

  WebRefreshListener(PullToRefreshWebView view) {
    this.view = view;
  }

  @Override
  public void onRefresh() {
    ((WebView) view.getContentView()).reload();
  }
}
