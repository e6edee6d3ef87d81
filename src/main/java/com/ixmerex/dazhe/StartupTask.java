/*
 * Runs the slow start-up work, initCookie and loadMenuData, on a background thread. Everything
 * that touches views then runs on the UI thread after that work finishes.
 */
package com.ixmerex.dazhe;

import android.os.AsyncTask;

/**
 * TaoBaoDaZheActivity's start: the cookie and the category menus in the background, then the
 * views, the daily alarm and the current tab's page.
 */
final class StartupTask extends AsyncTask<Void, Void, Void> {
	private final TaoBaoDaZheActivity activity;

	StartupTask(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// These run off the UI thread, so they can block on the network but must not touch any
		// view.
		TaoBaoDaZheActivity.initCookie(activity);
		TaoBaoDaZheActivity.loadMenuData(activity);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPostExecute runs on the UI thread after doInBackground, so the views are built from
		// menus that have already loaded. showTab comes last because it needs the web views and
		// icons that the earlier calls set up.
		TaoBaoDaZheActivity.initWebViews(activity);
		TaoBaoDaZheActivity.initNavigation(activity);
		TaoBaoDaZheActivity.initCategoryPopup(activity);
		TaoBaoDaZheActivity.initTablePopup(activity);
		TaoBaoDaZheActivity.scheduleDailyAlarm(activity);
		TaoBaoDaZheActivity.armExit(activity);
		NavClickListener.showTab(activity, activity.currentTab);
	}
}
