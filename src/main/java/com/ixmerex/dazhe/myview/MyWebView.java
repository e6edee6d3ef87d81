/*
 * A WebView that applies one fixed set of settings in every constructor and takes focus on touch.
 * WebViewSet makes it fill its parent as a LinearLayout child. It also enables JavaScript, DOM
 * storage, app cache and geolocation, and loads pages with a wide viewport in overview mode.
 */
package com.ixmerex.dazhe.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebView extends WebView {
	public MyWebView(Context context) {
		super(context);
		WebViewSet();
	}
	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebViewSet();
		// Only the three-argument constructor also requests focus at creation.
		this.requestFocus(View.FOCUS_DOWN);
	}
	public MyWebView(Context context, AttributeSet attrs) {
		super(context,attrs);
		WebViewSet();
	}
	
	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	private void WebViewSet(){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		this.setScrollbarFadingEnabled(true);
		WebSettings set = this.getSettings();
		set.setSupportZoom(false);
		set.setGeolocationEnabled(true);
		set.setGeolocationDatabasePath("/data/data/hz/databases/");
		set.setJavaScriptEnabled(true);
		set.setAppCacheEnabled(true);
		set.setBuiltInZoomControls(true);
		set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		set.setDomStorageEnabled(true);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			// Requests focus on press or release if the view lacks it. The event then always
			// passes to the WebView's own handling, so scrolling and clicks still work as usual.
			if (!hasFocus()) {
				requestFocus();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
