/*
 * Shows one image row for each drawable resource id in a fixed array. Each bind sets that row's
 * picture, getItem returns the boxed id, and the array's length is the row count.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmerex.dazhe.R;

/**
 * The side menu's column of category images, one a row.
 */
public class LeftCaidanAdapter extends BaseAdapter {
	Activity context = null;
	/**
	 * Drawable resource ids in display order; position n shows pictures[n].
	 */
	int[] pictures = null;

	public LeftCaidanAdapter(Activity context, int[] pictures) {
		this.context = context;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures.length;
	}

	@Override
	public Object getItem(int position) {
		return pictures[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.left_caidan_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.left_img);
		// Set on every bind, so a recycled row never keeps the picture of its previous position.
		img.setImageResource(pictures[position]);
		return convertView;
	}
}
