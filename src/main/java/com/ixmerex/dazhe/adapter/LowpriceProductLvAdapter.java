/*
 * Binds a topic's product beans to rows of lowprice_product_list_item, looking each row's six
 * views up once and keeping them in a ViewHolder on the row's tag. Prices get a yuan sign in
 * front, and sales are wrapped in 已售 and 件. Each bind sets a new click listener that opens
 * WebActivity on HttpUrl.pItem followed by the num_iid. No flag extra is sent, so WebActivity
 * reads flag 0 and skips its bean and favourites set-up.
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

import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.WebActivity;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

/**
 * The products of one low-price topic (LowpriceProductActivity), one a row: picture, title,
 * description, prices and sales. A tap opens the item page in WebActivity, without the collect
 * button: these beans have no discount, which the favourites need.
 */
public class LowpriceProductLvAdapter extends BaseAdapter {
	private Activity context = null;
	private List<ProductBean> list = null;
	private LinearLayout.LayoutParams params = null;
	private ImageLoader imageLoader;

	public LowpriceProductLvAdapter(Activity context, List<ProductBean> list,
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
		// Only a freshly inflated row needs lookups and image sizing; a recycled row brings its
		// holder in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lowprice_product_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.nowprice = (TextView) convertView.findViewById(R.id.nowprice);
			viewHolder.oldprice = (TextView) convertView.findViewById(R.id.oldprice);
			viewHolder.sold = (TextView) convertView.findViewById(R.id.sold);
			// 产品图片是正方形
			viewHolder.img.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ProductBean bean = list.get(position);
		// Image and texts are set on every bind, since a recycled row still shows its previous
		// product.
		imageLoader.DisplayImage(bean.getPic_url(), context, viewHolder.img,
				params.width, R.drawable.banner_unload);
		viewHolder.title.setText(bean.getTitle());
		viewHolder.content.setText(bean.getContent());
		// Example: a now price of 9.9 shows as ￥9.9; the value is concatenated as the getter
		// returns it, with no formatting.
		viewHolder.nowprice.setText("￥" + bean.getNow_price());
		viewHolder.oldprice.setText("￥" + bean.getOrigin_price());
		// A sold count of 120 reads 已售120件.
		viewHolder.sold.setText("已售" + bean.getSold() + "件");
		// 点击进入商品页
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				// The item URL is the pItem prefix with the num_iid appended directly, no
				// separator added.
				intent.putExtra("url", HttpUrl.pItem + bean.getNum_iid());
				intent.putExtra("titleContent", bean.getTitle());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private ImageView img = null;
		private TextView title = null;
		private TextView content = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView sold = null;
	}
}
