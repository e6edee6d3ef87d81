/*
 * Shows each Product3Bean as one row of up to three product slots, each slot with an image and a
 * discount label. Each Product3Bean holds a list whose elements are cast to ProductBean, and slot
 * n shows element n-1 of that list. In the is_end branch all three slots are filled. Otherwise the
 * number of slots shown follows the group size, and a switch with fall-through fills them from the
 * last slot down to the first. Every bound row gets new click listeners that start
 * GoodsDetailActivity for the tapped product.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.Product3Bean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.tdz.GoodsDetailActivity;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class ShouyeAdapter extends BaseAdapter {
	List<Product3Bean> list = null;
	Activity context = null;
	int is_end = 0;
	/**
	 * Kept as a field and reassigned on every getView call to the holder of the row being bound;
	 * the click listeners never read it.
	 */
	ViewHolder viewHolder = null;
	public ImageLoader imageLoader;

	/**
	 * Unlike the other fields, is_end comes from the caller and chooses which branch getView
	 * takes.
	 */
	public ShouyeAdapter(Activity context, List<Product3Bean> list, int is_end) {
		this.context = context;
		this.list = list;
		this.is_end = is_end;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		// A new row has its layout inflated and its slot views cached in a holder saved as the
		// row's tag; a recycled row reads that holder back.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shouye1_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewHolder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll3);
			viewHolder.relative2 = (RelativeLayout) convertView.findViewById(R.id.ll2_1);
			viewHolder.relative3 = (RelativeLayout) convertView.findViewById(R.id.ll3_1);
			
			viewHolder.img1 = (ImageView) convertView.findViewById(R.id.imgview1);
			viewHolder.zhekou1 = (TextView) convertView.findViewById(R.id.zhekou1);
			viewHolder.img2 = (ImageView) convertView.findViewById(R.id.imgview2);
			viewHolder.zhekou2 = (TextView) convertView.findViewById(R.id.zhekou2);
			viewHolder.img3 = (ImageView) convertView.findViewById(R.id.imgview3);
			viewHolder.zhekou3 = (TextView) convertView.findViewById(R.id.zhekou3);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		if("0".equals(is_end)){
			
			viewHolder.relative2.setVisibility(View.VISIBLE);
			viewHolder.relative3.setVisibility(View.VISIBLE);
			// Elements of getList are cast to ProductBean, so an element of any other type throws
			// ClassCastException here.
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(0)).getPic_url(), context,viewHolder.img1,150);
			String zhekou1 = ((ProductBean) list.get(position).getList().get(0)).getDiscount();
			
				// A one-character discount gets ".0" added, so "8" is shown as "8.0折", while "7.5"
				// is shown as "7.5折".
				if(zhekou1.length()==1){
					viewHolder.zhekou1.setText(zhekou1+".0折");
				}else{
					viewHolder.zhekou1.setText(zhekou1+"折");
				}

			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(1)).getPic_url(), context,viewHolder.img2,150);
			String zhekou2 = ((ProductBean) list.get(position).getList().get(1)).getDiscount();
				if (zhekou2.length() == 1) {
					viewHolder.zhekou2.setText(zhekou2+".0折");
				}else{
					viewHolder.zhekou2.setText(zhekou2+"折");
				}

			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(2)).getPic_url(), context,viewHolder.img3,150);
			String zhekou3 = ((ProductBean) list.get(position).getList().get(2)).getDiscount();
				if (zhekou3.length() == 1) {
					viewHolder.zhekou3.setText(zhekou3+".0折");
				}else{
					viewHolder.zhekou3.setText(zhekou3+"折");
				}
				
				
				
		}else{
			// Slot visibility follows the group size: one product hides slots two and three, two
			// products hide only slot three, and any other size shows all three.
			if(list.get(position).getList().size() == 1){//只有一个商品时
				viewHolder.relative2.setVisibility(View.GONE);
				viewHolder.relative3.setVisibility(View.GONE);
				
			}else   if(list.get(position).getList().size() == 2){//只有两个商品时
				viewHolder.relative2.setVisibility(View.VISIBLE);
				viewHolder.relative3.setVisibility(View.GONE);
				
			}else{
				viewHolder.relative2.setVisibility(View.VISIBLE);
				viewHolder.relative3.setVisibility(View.VISIBLE);
			}
		// 各分支依次向下执行，直到第一个商品
		switch(list.get(position).getList().size()){
		case 3:
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(2)).getPic_url(), context,viewHolder.img3,150);
			String zhekou3 = ((ProductBean) list.get(position).getList().get(2)).getDiscount();
			if (zhekou3.length() == 1) {
				viewHolder.zhekou3.setText(zhekou3+".0折");
			}else{
				viewHolder.zhekou3.setText(zhekou3+"折");
			}
			
		case 2:
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(1)).getPic_url(), context,viewHolder.img2,150);
			String zhekou2 = ((ProductBean) list.get(position).getList().get(1)).getDiscount();
				if (zhekou2.length() == 1) {
					viewHolder.zhekou2.setText(zhekou2+".0折");
				}else{
					viewHolder.zhekou2.setText(zhekou2+"折");
				}
			
		case 1:
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(0)).getPic_url(), context,viewHolder.img1,150);
			String zhekou1 = ((ProductBean) list.get(position).getList().get(0)).getDiscount();
			if(zhekou1.length()==1){
				viewHolder.zhekou1.setText(zhekou1+".0折");
			}else{
				viewHolder.zhekou1.setText(zhekou1+"折");
			}
			break;
			
		}
			
		}
		
		// The listeners are rebuilt on every bind and capture this call's position, then read the
		// product from list when tapped, so they use the list's contents at click time.
		viewHolder.ll1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pic_url = ((ProductBean) list.get(position).getList().get(0)).getPic_url();
				String id= ((ProductBean) list.get(position).getList().get(0)).getNum_iid();
				// The detail screen receives the product's picture URL and its getNum_iid value as
				// the extras "pic_url" and "id".
				Intent it = new Intent(context,GoodsDetailActivity.class);
				it.putExtra("pic_url", pic_url);
				it.putExtra("id",id);
				context.startActivity(it);
				
			}
		});
		viewHolder.ll2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pic_url = ((ProductBean) list.get(position).getList().get(1)).getPic_url();
				String id= ((ProductBean) list.get(position).getList().get(1)).getNum_iid();
				Intent it = new Intent(context,GoodsDetailActivity.class);
				it.putExtra("pic_url", pic_url);
				it.putExtra("id",id);
				context.startActivity(it);
				
			}
		});
		// The third slot reads element 2 of the group, so a tap there needs a group holding at
		// least three products.
		viewHolder.ll3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pic_url = ((ProductBean) list.get(position).getList().get(2)).getPic_url();
				String id= ((ProductBean) list.get(position).getList().get(2)).getNum_iid();
				Intent it = new Intent(context,GoodsDetailActivity.class);
				it.putExtra("pic_url", pic_url);
				it.putExtra("id",id);
				context.startActivity(it);
				
			}
		});

		return convertView;

	}

	/**
	 * Holds the three clickable slot containers, their image and discount views, and relative2 and
	 * relative3, which getView hides or shows to match the group size.
	 */
	static class ViewHolder {
		private ImageView img1,img2 ;
		private ImageView img3 = null;
		private LinearLayout ll1 = null;
		private LinearLayout ll2 = null;
		private LinearLayout ll3 = null;
		private TextView zhekou1 = null;
		private TextView zhekou2 = null;
		private TextView zhekou3 = null;
		private RelativeLayout relative2 = null;
		private RelativeLayout relative3 = null;
		

	}
}
