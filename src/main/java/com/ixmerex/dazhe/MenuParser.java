/*
 * Turns the menu JSON into an ArrayList with one insertion-ordered map per category. Each map
 * links "pid:cid" to a sub-category's name. The url constructor only downloads the text; callers
 * then pass it to parse and read getMenuList.
 */
package com.ixmerex.dazhe;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web app's category menus from menu.php, a JSON array of {pid, list: [{cid, name}]}: each
 * category becomes a map of "pid:cid" to a sub-category's name, in the server's order.
 */
final class MenuParser {
	/**
	 * Stays empty when the no-argument constructor is used.
	 */
	private String json = "";
	private final ArrayList menuList = new ArrayList();

	MenuParser() {
	}

	MenuParser(String url) {
		// fetchText returns the text directly, so the download happens inside this constructor.
		json = TaoBaoDaZheActivity.fetchText(url, "utf-8");
	}

	String getJson() {
		return json;
	}

	/**
	 * Appends to menuList, so a second call adds more maps after those from the first.
	 */
	void parse(String json) {
		try {
			JSONArray categories = new JSONArray(json);
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				String pid = category.getString("pid");
				JSONArray list = category.getJSONArray("list");
				// LinkedHashMap keeps the server's order, which UiHandler then uses to lay out the
				// table cells.
				Map items = new LinkedHashMap();
				for (int j = 0; j < list.length(); j++) {
					JSONObject item = list.getJSONObject(j);
					// The "pid:cid" keys become the cell tags that MenuClickListener splits.
					items.put(pid + ":" + item.getString("cid"), item.getString("name"));
				}
				menuList.add(items);
			}
		} catch (JSONException e) {
			Log.i("menuparser", "error");
		}
	}

	ArrayList getMenuList() {
		return menuList;
	}
}
