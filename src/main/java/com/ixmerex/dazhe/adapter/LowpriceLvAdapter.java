/*
 * Binds a list of topic beans to rows of lowprice_list_item, reusing each recycled row's views
 * through a ViewHolder kept in its tag. Every bind loads the topic picture at the width of the
 * shared layout params, with banner_unload shown until it arrives. Every bind also sets a fresh
 * click listener, since a recycled row must open the topic it now shows.
 */
package com.ixmerex.dazhe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.dazhe.LowpriceProductActivity;
import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

/**
 * The low-price topics of LowpriceActivity, one a row: picture, title and description. A tap opens
 * LowpriceProductActivity with the topic's "more" (its query) and "type" (its title there).
 */
public class LowpriceLvAdapter extends BaseAdapter {
	private Activity context = null;
	private List<ProductBean> list = null;
	/**
	 * Shared by every row's image; its width is also the size passed to the image loader.
	 */
	private LinearLayout.LayoutParams params = null;
	private ImageLoader imageLoader;

	public LowpriceLvAdapter(Activity context, List<ProductBean> list,
			LinearLayout.LayoutParams params) {
		this.context = context;
		this.list = list;
		this.params = params;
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
		// Only a freshly inflated row needs its views looked up and its image sized; a recycled
		// row brings them in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lowprice_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
			// 图片宽为屏宽，高为宽的三分之二
			viewHolder.img.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// final so the click listener below can capture this row's bean.
		final ProductBean bean = list.get(position);
		// Image and texts are set on every bind, since a recycled row still shows its previous
		// topic.
		imageLoader.DisplayImage(bean.getPic_url(), context, viewHolder.img,
				params.width, R.drawable.banner_unload);
		viewHolder.title.setText(bean.getTitle());
		viewHolder.content.setText(bean.getContent());
		// 点击进入该主题的商品列表
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LowpriceProductActivity.class);
				intent.putExtra("more", bean.getMore());
				intent.putExtra("type", bean.getType());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private ImageView img = null;
		private TextView title = null;
		private TextView content = null;
	}
}
