/*
 * Fills list rows from a list of ProductBean items, showing each item's title, discount price,
 * original price, discount figure and image. getView inflates the row layout only when no recycled
 * row is offered, caches its child views in a ViewHolder stored as the row's tag, and reads that
 * tag back on reuse. The adapter keeps the list reference it was given, so count and items come
 * straight from that list.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class ChaozhigouAdapter extends BaseAdapter {
	Activity context = null;
	List<ProductBean> list = null;
	int is_end = 0;
	public ImageLoader imageLoader;

	public ChaozhigouAdapter(Activity context, List<ProductBean> bean) {
		this.context = context;
		this.list = bean;
		// The loader is built from the application context, while the Activity itself is still
		// passed to each DisplayImage call.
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
		// The position doubles as the id, so an id matches the same item only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row; only then are the layout inflated and
		// the child views looked up.
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.chaozhigou_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu1);
			viewHolder.nowprice = (TextView) convertView.findViewById(R.id.nowprice1);
			viewHolder.oldprice = (TextView) convertView.findViewById(R.id.oldprice1);
			viewHolder.zhekou = (TextView) convertView.findViewById(R.id.zhekou1);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_imgczg);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Every field is rewritten on each call, so a recycled row shows no text left over from
		// its earlier item.
		viewHolder.miaoshu.setText(list.get(position).getTitle());
		viewHolder.nowprice.setText("折扣价：￥"+list.get(position).getNow_price());
		viewHolder.zhekou.setText("("+list.get(position).getDiscount()+"折)");
		// The original price is shown exactly as the bean returns it, with no currency prefix
		// added.
		viewHolder.oldprice.setText(list.get(position).getOrigin_price());
		imageLoader.DisplayImage(list.get(position).getPic_url(), context,viewHolder.img,220);
		return convertView;
	}

	static class ViewHolder {
		private TextView miaoshu = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView zhekou = null;
		private ImageView img =null;
		

	}
}
