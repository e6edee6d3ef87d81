/*
 * Turns ZhaoyizhaoTupianBean entries into cells of timebuy_title_item, reusing recycled cells and
 * setting each cell's title. A slot with flag 1 gets the title_bar background and white text, and
 * every other slot gets white with black. Switching the current slot therefore means changing the
 * flags and refreshing the adapter.
 */
package com.ixmerex.dazhe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.vo.ZhaoyizhaoTupianBean;

import java.util.List;

/**
 * The flash sale's strip of time slots: one cell a slot title, the selected one (flag 1) in the
 * title bar's colour.
 */
public class TimebuyTitleAdapter extends BaseAdapter {
	private Activity context;
	private List<ZhaoyizhaoTupianBean> list;

	public TimebuyTitleAdapter(Activity context, List<ZhaoyizhaoTupianBean> list) {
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
			convertView = View.inflate(context, R.layout.timebuy_title_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.timebuy_title);
		title.setText(list.get(position).getTitle());
		// 当前栏目另显颜色
		if (list.get(position).getFlag() == 1) {
			title.setBackgroundResource(R.color.title_bar);
			title.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			// Both colours are reset here too, because a recycled cell may still carry the
			// selected look.
			title.setBackgroundResource(R.color.white);
			title.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
