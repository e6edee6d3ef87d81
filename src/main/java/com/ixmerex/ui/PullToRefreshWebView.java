/*
 * Uses an mWebview as the pulled content and, in every constructor, registers its own refresh
 * listener and chrome client on it, both built with this view. The edge tests compare the web
 * view's scroll offset with the top and with the bottom of its scaled content.
 */
package com.ixmerex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;

public class PullToRefreshWebView extends PullToRefreshBase {
  /**
   * Field initializers run only after the base constructor returns, and that constructor already
   * calls createContentView, so the listener and client are attached in each constructor body
   * rather than there.
   */
  private final RefreshListener webRefreshListener =
      new WebRefreshListener(this);

  private final WebChromeClient chromeClient = new WebChromeHandler(this);

  public PullToRefreshWebView(Context context) {
    super(context);
    setOnRefreshListener(webRefreshListener);
    ((mWebview) contentView)
        .setWebChromeClient(chromeClient);
  }

  public PullToRefreshWebView(Context context, int mode) {
    super(context, mode);
    setOnRefreshListener(webRefreshListener);
    ((mWebview) contentView)
        .setWebChromeClient(chromeClient);
  }

  public PullToRefreshWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnRefreshListener(webRefreshListener);
    ((mWebview) contentView)
        .setWebChromeClient(chromeClient);
  }

  @Override
  protected final View createContentView(Context context, AttributeSet attrs) {
    return new mWebview(
        context, attrs);
  }

  @Override
  protected final boolean isAtTop() {
    // The view counts as at the top only when the scroll offset is exactly 0.
    return contentView
        .getScrollY() == 0;
  }

  /**
   * Example: a content height of 1000 at scale 1.5 is 1500 pixels; with a 600-pixel view, the
   * bottom is reached once the scroll offset is 900 or more.
   */
  @Override
  protected final boolean isAtBottom() {
    // the content height is in page units, the scroll offset and height in screen pixels
    return contentView
        .getScrollY() >= (int) (((mWebview) contentView)
        .getContentHeight() * ((mWebview) contentView).getScale())
        - contentView
            .getHeight();
  }
}
