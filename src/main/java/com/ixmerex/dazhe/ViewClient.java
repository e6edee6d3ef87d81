/*
 * Keeps every link inside the web view it was tapped in, and reports a page name to EventAgent
 * when the tapped URL is a key of the activity's urlToPage map. After each load, it shows and
 * enables the activity's back button only while the view's history has a page to go back to.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.analytics.agent.EventAgent;

/**
 * Taobao_Activity's web client: links open in the same view, and the login, buy, pay and done
 * pages (Taobao_Activity.urlToPage) are told to the event agent; the back button shows while
 * there is a page to go back to.
 */
final class ViewClient extends WebViewClient {
  private final Taobao_Activity activity;

  ViewClient(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    String page = (String) Taobao_Activity.urlToPage.get(url);
    if (page != null) {
      EventAgent.onEvent(activity, page);
    }
    // Loading here and returning true keeps the link in this view instead of handing it to another
    // app.
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    boolean canGoBack = view.canGoBack();
    activity.backButton.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
    activity.backButton.setClickable(canGoBack);
  }
}
