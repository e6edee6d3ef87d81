/*
 * Shows a list of product groups where each row holds up to three products side by side, each with
 * image, title, discounted price, discount and original price. getView inflates the row layout
 * once, keeps its views in a ViewHolder stored in the row's tag, then fills the cells either from
 * fixed indices 0 to 2 or by the group's size, hiding unused cells. Each cell's container opens
 * GoodsDetailActivity for its product, passing the picture URL and num_iid. The adapter keeps the
 * caller's list reference rather than a copy, so it reads whatever that list holds when a row is
 * bound or clicked.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.Product3Bean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.tdz.GoodsDetailActivity;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class ShouyeAdapter2 extends BaseAdapter
{
	/**
	 * One element per row; each Product3Bean holds the products for that row's cells, read by
	 * index 0 to 2 in getView and in the click handlers.
	 */
	List<Product3Bean> list = null;
	Activity context = null;
	/**
	 * Supplied by the caller and compared with "0" in getView to choose between filling all three
	 * cells and filling by group size.
	 */
	int is_end = 0;
	/**
	 * Shared across calls: each getView reassigns it to the holder of the row being bound, so it
	 * is only meaningful during that call.
	 */
	ViewHolder viewHolder = null;
	public ImageLoader imageLoader;

	public ShouyeAdapter2(Activity context, List<Product3Bean> bean, int is_end)
	{
		this.context = context;
		list = bean;
		this.is_end = is_end;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	/**
	 * Counts rows, not products: with groups of three as DataService.getProductInfoBean builds
	 * them, 7 products give 3 rows.
	 */
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A row is inflated and its views looked up only when no recycled row is handed in;
		// otherwise the holder kept in the tag is reused and the row still shows its old products
		// until the steps below overwrite them.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.shouye2_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.lv1 = (LinearLayout) convertView.findViewById(R.id.lv1);
			viewHolder.lv2 = (LinearLayout) convertView.findViewById(R.id.lv2);
			viewHolder.lv3 = (LinearLayout) convertView.findViewById(R.id.lv3);
			viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu1);
			viewHolder.nowprice = (TextView) convertView
					.findViewById(R.id.nowprice1);
			viewHolder.oldprice = (TextView) convertView
					.findViewById(R.id.oldprice1);
			viewHolder.zhekou = (TextView) convertView.findViewById(R.id.zhekou1);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_img1);
			
			viewHolder.miaoshu2 = (TextView) convertView.findViewById(R.id.miaoshu2);
			viewHolder.nowprice2 = (TextView) convertView
					.findViewById(R.id.nowprice2);
			viewHolder.oldprice2 = (TextView) convertView
					.findViewById(R.id.oldprice2);
			viewHolder.zhekou2 = (TextView) convertView.findViewById(R.id.zhekou2);
			viewHolder.imageView2 = (ImageView) convertView
					.findViewById(R.id.iv_img2);
			
			viewHolder.miaoshu3 = (TextView) convertView.findViewById(R.id.miaoshu3);
			viewHolder.nowprice3 = (TextView) convertView
					.findViewById(R.id.nowprice3);
			viewHolder.oldprice3 = (TextView) convertView
					.findViewById(R.id.oldprice3);
			viewHolder.zhekou3 = (TextView) convertView.findViewById(R.id.zhekou3);
			viewHolder.imageView3 = (ImageView) convertView
					.findViewById(R.id.iv_img3);
			
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if ("0".equals(is_end))
		{
			// This path shows both extra cells and fills them from items 0, 1 and 2, so it needs a
			// group holding at least three products.
			viewHolder.lv2.setVisibility(View.VISIBLE);
			viewHolder.lv3.setVisibility(View.VISIBLE);
		
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(0)).getPic_url(), context, viewHolder.imageView, 220);
			viewHolder.miaoshu.setText(((ProductBean) list.get(position).getList().get(0)).getTitle());
			// Prices are shown as the stored strings: now_price "19.9" and discount "5.0" give
			// 折扣价：￥19.9 and (5.0折), and origin_price gets a plain ￥ prefix.
			viewHolder.nowprice.setText("折扣价：￥"+((ProductBean) list.get(position).getList().get(0)).getNow_price());
			viewHolder.zhekou.setText("("+((ProductBean) list.get(position).getList().get(0)).getDiscount()+"折)");
			viewHolder.oldprice.setText("￥"+((ProductBean) list.get(position).getList().get(0)).getOrigin_price());
			
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(1)).getPic_url(), context, viewHolder.imageView2, 220);
			viewHolder.miaoshu2.setText(((ProductBean) list.get(position).getList().get(1)).getTitle());
			viewHolder.nowprice2.setText("折扣价：￥"+((ProductBean) list.get(position).getList().get(1)).getNow_price());
			viewHolder.zhekou2.setText("("+((ProductBean) list.get(position).getList().get(1)).getDiscount()+"折)");
			viewHolder.oldprice2.setText("￥"+((ProductBean) list.get(position).getList().get(1)).getOrigin_price());
			
			imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(2)).getPic_url(), context, viewHolder.imageView3, 220);
			viewHolder.miaoshu3.setText(((ProductBean) list.get(position).getList().get(2)).getTitle());
			viewHolder.nowprice3.setText("折扣价：￥"+((ProductBean) list.get(position).getList().get(2)).getNow_price());
			viewHolder.zhekou3.setText("("+((ProductBean) list.get(position).getList().get(2)).getDiscount()+"折)");
			viewHolder.oldprice3.setText("￥"+((ProductBean) list.get(position).getList().get(2)).getOrigin_price());
			
		} else
		{
			// 按本行商品数量显示或隐藏后两格
			if(list.get(position).getList().size() == 1){
				// Every branch sets both cells explicitly because a recycled row may still carry
				// the visibility left by a different group.
				viewHolder.lv2.setVisibility(View.GONE);
				viewHolder.lv3.setVisibility(View.GONE);
			}else if(list.get(position).getList().size() == 2){
				viewHolder.lv2.setVisibility(View.VISIBLE);
				viewHolder.lv3.setVisibility(View.GONE);
			}else{
				// Three products show both cells, and so does any other size, including an empty
				// group.
				viewHolder.lv2.setVisibility(View.VISIBLE);
				viewHolder.lv3.setVisibility(View.VISIBLE);
			}
			// 依次填充第三、第二、第一个商品
			switch (list.get(position).getList().size())
			{
			// There are no break statements, so cases fall through: size 3 fills index 2, then 1,
			// then 0; size 2 enters at case 2 and fills 1 then 0; size 1 fills only index 0.
			case 3:
				
				imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(2)).getPic_url(), context, viewHolder.imageView3, 220);
				viewHolder.miaoshu3.setText(((ProductBean) list.get(position).getList().get(2)).getTitle());
				viewHolder.nowprice3.setText("折扣价：￥"+((ProductBean) list.get(position).getList().get(2)).getNow_price());
				viewHolder.zhekou3.setText("("+((ProductBean) list.get(position).getList().get(2)).getDiscount()+"折)");
				viewHolder.oldprice3.setText("￥"+((ProductBean) list.get(position).getList().get(2)).getOrigin_price());
				
			case 2:
					
				imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(1)).getPic_url(), context, viewHolder.imageView2, 220);
				viewHolder.miaoshu2.setText(((ProductBean) list.get(position).getList().get(1)).getTitle());
				viewHolder.nowprice2.setText("折扣价：￥"+((ProductBean) list.get(position).getList().get(1)).getNow_price());
				viewHolder.zhekou2.setText("("+((ProductBean) list.get(position).getList().get(1)).getDiscount()+"折)");
				viewHolder.oldprice2.setText("￥"+((ProductBean) list.get(position).getList().get(1)).getOrigin_price());
				
			// Sizes other than 1, 2 or 3 match no case, so none of the cell texts or images is
			// rewritten.
			case 1:
				imageLoader.DisplayImage(((ProductBean) list.get(position).getList().get(0)).getPic_url(), context, viewHolder.imageView, 220);
				viewHolder.miaoshu.setText(((ProductBean) list.get(position).getList().get(0)).getTitle());
				viewHolder.nowprice.setText("折扣价：￥"+((ProductBean) list.get(position).getList().get(0)).getNow_price());
				viewHolder.zhekou.setText("("+((ProductBean) list.get(position).getList().get(0)).getDiscount()+"折)");
				viewHolder.oldprice.setText("￥"+((ProductBean) list.get(position).getList().get(0)).getOrigin_price());
			}
		}
		// Listeners are replaced on every bind because each one captures this call's position; a
		// recycled row keeping its old listener would open a product from its earlier position.
		viewHolder.lv1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
		{
			// The product is looked up when the click happens, not when the row was bound, and
			// goes to GoodsDetailActivity as "pic_url" and "id" (the num_iid).
			String pic_url = ((ProductBean) list.get(position).getList().get(0)).getPic_url();
			String id = ((ProductBean) list.get(position).getList().get(0)).getNum_iid();
			Intent it = new Intent(context,GoodsDetailActivity.class);
			it.putExtra("pic_url", pic_url);
			it.putExtra("id", id);
			context.startActivity(it);
		}

		});
		// In the size-driven path lv2 is GONE for a one-product group and then receives no clicks,
		// which keeps get(1) from being reached on such a group.
		viewHolder.lv2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
		{
			String pic_url = ((ProductBean) list.get(position).getList().get(1)).getPic_url();
			String id = ((ProductBean) list.get(position).getList().get(1)).getNum_iid();
			Intent it = new Intent(context,GoodsDetailActivity.class);
			it.putExtra("pic_url", pic_url);
			it.putExtra("id", id);
			context.startActivity(it);
		}

		});
		// Same for the third cell: GONE for groups of one or two in the size-driven path, and
		// reads index 2 on click.
		viewHolder.lv3.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
		{
			String pic_url = ((ProductBean) list.get(position).getList().get(2)).getPic_url();
			String id = ((ProductBean) list.get(position).getList().get(2)).getNum_iid();
			Intent it = new Intent(context,GoodsDetailActivity.class);
			it.putExtra("pic_url", pic_url);
			it.putExtra("id", id);
			context.startActivity(it);
		}

		});
		return convertView;
	}

	/**
	 * Holds the three cells' image, title, current price, original price and discount views plus
	 * the clickable containers lv1 to lv3; fields without a suffix belong to the first cell.
	 */
	static class ViewHolder
	{

		private ImageView imageView = null;
		private ImageView imageView2 = null;
		private ImageView imageView3 = null;
		private TextView miaoshu = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView zhekou = null;
		private TextView miaoshu2 = null;
		private TextView nowprice2 = null;
		private TextView oldprice2 = null;
		private TextView zhekou2 = null;
		private TextView miaoshu3 = null;
		private TextView nowprice3 = null;
		private TextView oldprice3 = null;
		private TextView zhekou3 = null;
		private LinearLayout lv1=null;
		private LinearLayout lv2=null;
		private LinearLayout lv3=null;
	}

}
