/*
 * Turns CatBean entries into cells of nine_navigation_item, reusing recycled cells and looking up
 * the name view on every bind. A cell whose bean has flag 1 gets the title_bar background with
 * white text, and every other cell gets white with black. Moving the selection therefore means
 * changing the flags and refreshing the adapter.
 */
package com.ixmerex.dazhe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.vo.CatBean;

import java.util.List;

/**
 * The 9.9 screen's category strip: one cell a category name, the selected one (flag 1) in the
 * title bar's colour.
 */
public class NineNavigationGridViewAdapter extends BaseAdapter {
	private Activity context;
	private List<CatBean> catBeans;

	public NineNavigationGridViewAdapter(Activity context, List<CatBean> catBeans) {
		this.context = context;
		this.catBeans = catBeans;
	}

	@Override
	public int getCount() {
		return catBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return catBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.nine_navigation_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.nav_name);
		name.setText(catBeans.get(position).getName());
		// 选中的分类另显颜色
		if (catBeans.get(position).getFlag() == 1) {
			name.setBackgroundResource(R.color.title_bar);
			name.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			// Both colours are reset in this branch too, because a recycled cell may still carry
			// the selected look.
			name.setBackgroundResource(R.color.white);
			name.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
