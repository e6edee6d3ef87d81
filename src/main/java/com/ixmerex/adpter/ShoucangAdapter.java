/*
 * Shows one cell per entry of the caller's ShoucangBean list, drawing each entry's pic_url into
 * that cell through an ImageLoader built on the application context. The list is kept as passed,
 * so the cell count follows its size each time getCount is called.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.ShoucangBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

/**
 * The favourites grid: each cell shows the stored item's picture.
 */
public class ShoucangAdapter extends BaseAdapter {
	/**
	 * The caller's own list, not a copy; the grid shows changes to it once the grid is told the
	 * data changed.
	 */
	List<ShoucangBean> list = null;
	Activity context = null;
	public ImageLoader imageLoader;

	public ShoucangAdapter(Activity context, List<ShoucangBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context.getApplicationContext());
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
			convertView = View.inflate(context, R.layout.shoucang_item, null);
		}
		// The inflated root view is cast directly, so the root of shoucang_item must be an
		// ImageView. 150 and the shoucang_default drawable id are handed to DisplayImage as they
		// are.
		imageLoader.DisplayImage(list.get(position).getPic_url(), context, (ImageView) convertView, 150,
				R.drawable.shoucang_default);
		return convertView;
	}
}
