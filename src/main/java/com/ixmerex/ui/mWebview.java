/*
 * Has only the constructor that layout inflation uses, so it is created from XML rather than from
 * code with a Context alone.
 */
package com.ixmerex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the web app's tabs: the content that PullToRefreshWebView holds, and a view of
 * its own in layouts.
 */
public class mWebview extends WebView {

  public mWebview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
