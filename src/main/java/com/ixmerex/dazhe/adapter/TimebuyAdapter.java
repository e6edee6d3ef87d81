/*
 * Binds one time slot's ProductBean list to rows of timebuy_list_item, looking up a row's six
 * views once and keeping them in a ViewHolder on its tag. All six are refilled on every bind, so a
 * recycled row never keeps another product's values. Rows get no click listener here.
 */
package com.ixmerex.dazhe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

/**
 * The products of one flash-sale time slot, one a row: picture, title, prices, discount and how
 * many were sold.
 */
public class TimebuyAdapter extends BaseAdapter {
	private Activity context;
	private List<ProductBean> list;
	private ImageLoader imageLoader;

	public TimebuyAdapter(Activity context, List<ProductBean> list) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.timebuy_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_img1);
			viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu1);
			viewHolder.nowprice = (TextView) convertView.findViewById(R.id.nowprice1);
			viewHolder.zhekou = (TextView) convertView.findViewById(R.id.zhekou1);
			viewHolder.oldprice = (TextView) convertView.findViewById(R.id.oldprice1);
			viewHolder.dealnum = (TextView) convertView.findViewById(R.id.dealnum1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProductBean bean = list.get(position);
		// The fixed 150 takes the place of the params width that the other adapters pass, and no
		// placeholder drawable is given.
		imageLoader.DisplayImage(bean.getPic_url(), context, viewHolder.img, 150);
		viewHolder.miaoshu.setText(bean.getTitle());
		// Example: a now price of 19.9 with discount 5 reads 抢购价：￥19.9, and the next line adds
		// (5折).
		viewHolder.nowprice.setText("抢购价：￥" + bean.getNow_price());
		viewHolder.zhekou.setText("(" + bean.getDiscount() + "折)");
		viewHolder.oldprice.setText("￥" + bean.getOrigin_price());
		// A deal count of 30 reads 已抢30件.
		viewHolder.dealnum.setText("已抢" + bean.getDeal_num() + "件");
		return convertView;
	}

	static class ViewHolder {
		private ImageView img;
		private TextView miaoshu;
		private TextView nowprice;
		private TextView oldprice;
		private TextView zhekou;
		private TextView dealnum;
	}
}
