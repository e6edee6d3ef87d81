/*
 * Handles three kinds of click. The home button toggles categoryPopup. Tagged sub-category cells
 * load a list into the current tab. The eight menu buttons each pick a category through
 * selectCategory.
 */
package com.ixmerex.dazhe;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import java.util.Map;

/**
 * TaoBaoDaZheActivity's menu clicks: the home button opens or closes the category menu; the
 * menu's eight buttons pick categories 1, 11, 2, 8, 4, 3, 7 and 16; a sub-category of the table
 * loads its list in the current tab.
 */
final class MenuClickListener implements View.OnClickListener {
	private final TaoBaoDaZheActivity activity;

	MenuClickListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.homeButton) {
			if (activity.categoryPopup.isShowing()) {
				activity.categoryPopup.dismiss();
			} else {
				activity.categoryPopup.showAtLocation(activity.bottomBar, Gravity.TOP, 0, 0);
			}
		} else if (v.getTag() != null) {
			// A tag such as "8:23" gives key[0]="8" and key[1]="23", so the list loads
			// listUrl?pid=8&cid=23. A tag without a colon throws here.
			String[] key = ((String) v.getTag()).split(":");
			activity.tablePopup.dismiss();
			// The list loads into the web view of currentTab.
			TaoBaoDaZheActivity.loadPage(activity, NavClickListener.webView(activity, activity.currentTab),
					activity.listUrl + "?pid=" + key[0] + "&cid=" + key[1]);
		} else {
			Button[] buttons = { activity.menuButton1, activity.menuButton2, activity.menuButton3,
					activity.menuButton4, activity.menuButton5, activity.menuButton6, activity.menuButton7,
					activity.menuButton8 };
			Map[] maps = { TaoBaoDaZheActivity.categoryMap1, TaoBaoDaZheActivity.categoryMap11,
					TaoBaoDaZheActivity.categoryMap2, TaoBaoDaZheActivity.categoryMap8,
					TaoBaoDaZheActivity.categoryMap4, TaoBaoDaZheActivity.categoryMap3,
					TaoBaoDaZheActivity.categoryMap7, TaoBaoDaZheActivity.categoryMap16 };
			// The three arrays are parallel: button i uses map i and pid i. For example,
			// menuButton3 selects categoryMap2 with pid 2.
			int[] pids = { 1, 11, 2, 8, 4, 3, 7, 16 };
			// The category popup closes on any untagged click that is not the home button, even
			// one that matches no button.
			activity.categoryPopup.dismiss();
			for (int i = 0; i < buttons.length; i++) {
				if (v == buttons[i]) {
					String name = buttons[i].getText().toString();
					// The title passed along is appName, a dash and the button's own text.
					TaoBaoDaZheActivity.selectCategory(activity, maps[i], pids[i], name,
							activity.appName + " - " + name);
				}
			}
		}
	}
}
