/*
 * Binds the 9.9 list, where one ProductBean can carry two products: its plain fields fill the left
 * cell, and when isIs2 is true, its fields ending in 2 fill the right. A row's two halves are
 * Cells that look up their six views once and are kept in a ViewHolder on the row's tag. Cell.show
 * loads the image and fills the title, prices and discount. It also sets a click that opens
 * WebActivity as a WEB_PRODUCT page carrying the shown bean, so that screen can offer the collect
 * button.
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
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

/**
 * The 9.9 product list: a row shows the one or two products of a ProductBean (is2), their images
 * sized by the given params; a tap opens the product's page in WebActivity.
 */
public class NineContentListViewAdapter extends BaseAdapter {
	private Activity activity;
	private List<ProductBean> productBeans;
	private LinearLayout.LayoutParams params;
	private ImageLoader imageLoader;

	public NineContentListViewAdapter(Activity activity,
			List<ProductBean> productBeans, LinearLayout.LayoutParams params) {
		this.activity = activity;
		this.productBeans = productBeans;
		this.params = params;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return productBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return productBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.nine_content_list_item, null);
			holder = new ViewHolder();
			// Each Cell is given the ids of its own half, so one class serves both sides of the
			// row.
			holder.left = new Cell(convertView, R.id.ll_left, R.id.iv_left,
					R.id.tv_title_left, R.id.tv_price_left, R.id.tv_origin_left,
					R.id.tv_discount_left);
			holder.right = new Cell(convertView, R.id.ll_right, R.id.iv_right,
					R.id.tv_title_right, R.id.tv_price_right,
					R.id.tv_origin_right, R.id.tv_discount_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductBean bean = productBeans.get(position);
		holder.left.show(bean);
		// 一行只有一个商品时右边留空
		if (bean.isIs2()) {
			// Made visible again, since a recycled row may have hidden this half for a single
			// product.
			holder.right.ll.setVisibility(View.VISIBLE);
			// The second product is repacked as its own bean, with the last three constructor
			// fields null, so show and the click extra treat it like the left one.
			holder.right.show(new ProductBean(bean.getNum_iid2(),
					bean.getTitle2(), bean.getPic_url2(), bean.getNow_price2(),
					bean.getOrigin_price2(), bean.getDiscount2(), null, null,
					null));
		} else {
			// INVISIBLE, not GONE, keeps the empty half's space in the row; this is set on every
			// bind because a recycled row may have shown two products.
			holder.right.ll.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		Cell left, right;
	}

	/** One product's half of a row. */
	private class Cell {
		LinearLayout ll;
		ImageView iv;
		TextView title, price, origin, discount;

		Cell(View row, int llId, int ivId, int titleId, int priceId,
				int originId, int discountId) {
			ll = (LinearLayout) row.findViewById(llId);
			iv = (ImageView) row.findViewById(ivId);
			title = (TextView) row.findViewById(titleId);
			price = (TextView) row.findViewById(priceId);
			origin = (TextView) row.findViewById(originId);
			discount = (TextView) row.findViewById(discountId);
			// Both cells use the one params object, so the left and right images get the same
			// size.
			iv.setLayoutParams(params);
		}

		void show(final ProductBean bean) {
			imageLoader.DisplayImage(bean.getPic_url(), activity, iv,
					params.width, R.drawable.product_unload);
			title.setText(bean.getTitle());
			price.setText("￥" + bean.getNow_price());
			origin.setText("￥" + bean.getOrigin_price());
			// A discount of 8.5 reads 8.5折.
			discount.setText(bean.getDiscount() + "折");
			// A new listener on every show replaces the one left from the row's previous product.
			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, WebActivity.class);
					intent.putExtra("flag", SomeFlagCode.WEB_PRODUCT);
					intent.putExtra("url", HttpUrl.pItem + bean.getNum_iid());
					intent.putExtra("titleContent", bean.getTitle());
					// Sent as a Serializable extra; WebActivity reads it back under the same key
					// for its favourites.
					intent.putExtra("bean", bean);
					activity.startActivity(intent);
				}
			});
		}
	}
}
