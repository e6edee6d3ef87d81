/*
 * Builds the list of views for a paged category display by inflating one layout per category, and
 * the list order is the page order.
 */
package com.ixmerex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixmerex.dazhe.R;

import java.util.ArrayList;
import java.util.List;

public class PageDataUtil {
	
	/**
	 * Each call inflates 11 new views: index 0 is quanbu_content and index 10 is qita_content, so
	 * inserting a layout shifts every later index.
	 */
	public static List<View> getPageList(Context context) {
		List<View> pageList = new ArrayList<View>();
		pageList.add(createPage(context, R.layout.quanbu_content));
		pageList.add(createPage(context, R.layout.nvzhuang_content));
		pageList.add(createPage(context, R.layout.nanzhuang_content));
		pageList.add(createPage(context, R.layout.shuma_content));//数码
		pageList.add(createPage(context, R.layout.jiaju_content));//家居
		pageList.add(createPage(context, R.layout.muying_content));//母婴
		pageList.add(createPage(context, R.layout.peishi_content));//配饰
		pageList.add(createPage(context, R.layout.xiebao_content));//鞋包
		pageList.add(createPage(context, R.layout.meizhuang_content));//美妆
		pageList.add(createPage(context, R.layout.meishi_content));//美食
		pageList.add(createPage(context, R.layout.qita_content));//其他
		return pageList;
	}
	
	private static View createPage(Context context,int layouResId) {
		// Inflating with a null parent returns an unattached view whose root layout_ attributes
		// are ignored, so the container that later adds it decides its size.
		return LayoutInflater.from(context).inflate(layouResId, null);
	}

}
