/*
 * Fills list rows from a list of JkjBean items, each row showing an image, title, discount price,
 * original price and discount figure. The row layout is inflated once per new row. Its child views
 * are cached in a ViewHolder kept as the row's tag, and a recycled row reuses that holder instead
 * of searching its children again. The image is requested through ImageLoader before the texts are
 * set.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class JkjAdapter extends BaseAdapter {
	List<JkjBean> list = null;
	Activity context = null;
	int is_end = 0;
	public ImageLoader imageLoader;

	public JkjAdapter(Activity context, List<JkjBean> list) {
		this.context = context;
		this.list = list;
		// The loader is built from the application context; the Activity is still passed on every
		// DisplayImage call.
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
		// The position is used as the id, so ids stay tied to items only while the list order is
		// fixed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Only a new row is inflated and searched for its child views; a recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			// The row is inflated with no parent, so it is not attached to the list here; the list
			// attaches the returned view.
			convertView = View.inflate(context, R.layout.jkj_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_img1);
			viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu1);
			viewHolder.nowprice = (TextView) convertView.findViewById(R.id.nowprice1);
			viewHolder.zhekou = (TextView) convertView.findViewById(R.id.zhekou1);
			viewHolder.oldprice = (TextView) convertView.findViewById(R.id.oldprice1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		imageLoader.DisplayImage(list.get(position).getPic_url(), context,viewHolder.img,150);
		viewHolder.miaoshu.setText(list.get(position).getTitle());
		viewHolder.nowprice.setText("折扣价：￥"+list.get(position).getNow_price());
		// Unlike the title and discount, both prices get the ¥ sign; for example a discount of 7.5
		// is shown as "(7.5折)".
		viewHolder.oldprice.setText("￥"+list.get(position).getOrigin_price());
		viewHolder.zhekou.setText("("+list.get(position).getDiscount()+"折)");
		return convertView;
	}

	static class ViewHolder {
		private ImageView img = null;
		private TextView miaoshu = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView zhekou = null;

	}
}
