/*
 * Runs UI work for TaoBaoDaZheActivity on the handler's thread, keyed by the message's what. Codes
 * other than 258, 263 and 272 are ignored.
 */
package com.ixmerex.dazhe;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TableRow;

import java.util.Iterator;
import java.util.Map;

/**
 * TaoBaoDaZheActivity's messages: 258 as it starts (the start picture fades), 263 once the
 * category menu is built (the title bar's buttons work), 272 once a category is picked (its
 * sub-categories fill the table, three to a row).
 */
final class UiHandler extends Handler {
	private final TaoBaoDaZheActivity activity;

	UiHandler(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 258:
			activity.splashImage.startAnimation(activity.fadeOutAnimation);
			break;
		case 263:
			// The listeners are attached only here, so taps on these buttons do nothing until
			// message 263 arrives.
			activity.homeButton.setOnClickListener(activity.menuClickListener);
			activity.backButton.setOnClickListener(activity.navClickListener);
			break;
		case 272:
			activity.titleText.setText(activity.selectedTitle);
			// Cleared first, so a new pick replaces the old cells instead of adding to them.
			activity.categoryTable.removeAllViews();
			TableRow row = null;
			int i = 0;
			// i counts entries, and a new row starts at i = 0, 3, 6 and so on; seven entries make
			// rows of 3, 3 and 1.
			for (Iterator it = activity.itemMap.entrySet().iterator(); it.hasNext(); i++) {
				Map.Entry entry = (Map.Entry) it.next();
				if (i % 3 == 0) {
					row = new TableRow(activity);
					activity.categoryTable.addView(row);
				}
				// 子分类按钮，tag为 "pid:cid"
				Button cell = new Button(activity);
				cell.setText((String) entry.getValue());
				cell.setTag(entry.getKey());
				// MenuClickListener tells these cells apart from the menu buttons by their tag.
				cell.setOnClickListener(activity.menuClickListener);
				row.addView(cell);
			}
			// Shown only after the table is filled, centred in the window that the bottom bar
			// belongs to.
			activity.tablePopup.showAtLocation(activity.bottomBar, Gravity.CENTER, 0, 0);
			break;
		}
	}
}
