/*
 * Shows one text cell per inner list of a list of lists, using only the first element of each.
 * getItem returns the whole inner list, so a click handler can still reach the other keywords of
 * the group.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.dazhe.R;

import java.util.List;

/**
 * The search screen's grid of hot keywords: each cell shows the first string of its keyword list.
 */
public class SousuoAdapter extends BaseAdapter {
	/**
	 * Every inner list needs at least one element, and that first element must be a String;
	 * otherwise getView throws.
	 */
	List<List> list = null;
	Activity context = null;

	public SousuoAdapter(Activity context, List<List> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below requires the root of sousuo_item to be the TextView itself.
			convertView = View.inflate(context, R.layout.sousuo_item, null);
		}
		// 每个格子显示该组的第一个关键词
		((TextView) convertView).setText((String) list.get(position).get(0));
		return convertView;
	}
}
