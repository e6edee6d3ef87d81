/*
 * Builds a fresh CatBean list on each call, pairing each name in NINE_CAT with its index as a
 * string id, so 九块九 gets "0" and 百货 gets "10"; reordering the array changes the ids.
 */
package com.ixmerex.dazhe.dataload;

import com.ixmerex.dazhe.vo.CatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The 9.9 categories, in the order of their ids (CatFlag 0 to 10).
 */
public class DataCenter {
	private static final String[] NINE_CAT = { "九块九", "数码", "女装", "男装", "家居", "母婴",
			"鞋包", "配饰", "美妆", "美食", "百货" };

	public List<CatBean> getNineCat() {
		List<CatBean> list = new ArrayList<CatBean>();
		for (int i = 0; i < NINE_CAT.length; i++) {
			list.add(new CatBean(NINE_CAT[i], String.valueOf(i)));
		}
		return list;
	}
}
