/*
 * Switches the five tabs and steps back in the current one. showTab shows the chosen tab's view,
 * marks its icon, records currentTab and loads the tab's start page. webView maps a tab number to
 * its web view, and MenuClickListener uses it too.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.widget.ImageView;

import com.ixmerex.ui.mWebview;

/**
 * TaoBaoDaZheActivity's tabs: each of the five icons of the bottom bar shows its tab's web view
 * and loads the tab's page; the title bar's back button steps back in the current tab.
 */
final class NavClickListener implements View.OnClickListener {
	private final TaoBaoDaZheActivity activity;

	NavClickListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The back button acts only on the web view of currentTab.
		if (v == activity.backButton) {
			mWebview webView = webView(activity, activity.currentTab);
			if (webView.canGoBack()) {
				webView.goBack();
			}
			return;
		}
		ImageView[] icons = { activity.navIcon1, activity.navIcon2, activity.navIcon3, activity.navIcon4,
				activity.navIcon5 };
		for (int i = 0; i < icons.length; i++) {
			if (v == icons[i]) {
				// Index i stands for tab i + 1.
				showTab(activity, i + 1);
			}
		}
	}

	/** The web view of tab 1 to 5. */
	static mWebview webView(TaoBaoDaZheActivity activity, int tab) {
		mWebview[] webViews = { activity.webViewTab1, activity.webViewTab2, activity.webViewTab3,
				activity.webViewTab4, activity.webViewTab5 };
		// tab is 1-based, so tab 1 is index 0; any value outside 1 to 5 throws
		// ArrayIndexOutOfBoundsException.
		return webViews[tab - 1];
	}

	/** Shows tab 1 to 5, marks its icon and loads its page. */
	static void showTab(TaoBaoDaZheActivity activity, int tab) {
		// Tabs 1 to 3 toggle their pull-to-refresh wrappers, while tabs 4 and 5 toggle their web
		// views directly.
		View[] views = { activity.pullRefreshView1, activity.pullRefreshView2, activity.pullRefreshView3,
				activity.webViewTab4, activity.webViewTab5 };
		ImageView[] icons = { activity.navIcon1, activity.navIcon2, activity.navIcon3, activity.navIcon4,
				activity.navIcon5 };
		// Each tab reloads a fixed start page whenever it is shown; for example, tab 2 reads
		// pageUrlPid1 and tab 4 reads searchUrl.
		String[] urls = { activity.listUrlPid1, activity.pageUrlPid1, activity.nineUrl, activity.searchUrl,
				activity.settingsUrl };
		// Stored before loading, so later back taps and sub-category loads go to this tab.
		activity.currentTab = tab;
		for (int i = 0; i < views.length; i++) {
			// For tab 3, index 2 is made visible and selected, and the other four are made GONE
			// and unselected.
			views[i].setVisibility(i == tab - 1 ? View.VISIBLE : View.GONE);
			icons[i].setSelected(i == tab - 1);
		}
		// Puts back appName in place of any category title set by UiHandler.
		activity.titleText.setText(activity.appName);
		TaoBaoDaZheActivity.loadPage(activity, webView(activity, tab), urls[tab - 1]);
	}
}
