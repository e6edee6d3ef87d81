/*
 * Shows a grid of saved items handed over by the caller and opens the detail screen for a tapped
 * one. onCreate unpacks the serialized array into lis, then copies it into the final list that the
 * adapter and the click handler share. Because they share it, grid positions index that list
 * directly.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixmerex.adpter.ShoucangAdapter;
import com.ixmerex.dazhe.R;
import com.ixmerex.entity.ShoucangBean;
import com.ixmerex.service.DbDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoucangActivity extends Activity {
	private GridView mGridView=null;
	private ShoucangAdapter mAdapter;
	private DbDatabase mydbDatabase;
	private List<ShoucangBean>lis=new ArrayList<ShoucangBean>();
	private ImageView back =null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.shoucang);
		 mGridView=(GridView)findViewById(R.id.gridview);
		 mydbDatabase=new DbDatabase(this);
		 Intent it=getIntent();
		 // The caller must put an Object[] of ShoucangBean under "ProductList". If the extra is
		 // missing, cobjs is null and the loop throws; any other element type fails the cast.
		 Object[] cobjs=(Object[]) it.getSerializableExtra("ProductList");
			for (int i = 0; i<cobjs.length; i++) {
				 lis.add((ShoucangBean) cobjs[i]);
			
	 }
			
			Iterator<ShoucangBean> it1=lis.iterator();
			final List<ShoucangBean> list=new ArrayList<ShoucangBean>();
			while(it1.hasNext()){
				list.add(it1.next());
			}
			
			// The adapter and the item-click handler read the same list, so a cell and its tap
			// always refer to the same bean.
			mAdapter=new ShoucangAdapter(this, list);
			mGridView.setAdapter(mAdapter);
			
			back=(ImageView)findViewById(R.id.back);
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// arg2 is the grid position, so the id and picture URL come from the tapped
					// cell. Both are passed on under the keys "id" and "pic_url".
					String id=list.get(arg2).getId();
					String pic_url = list.get(arg2).getPic_url();
					Intent it = new Intent(ShoucangActivity.this,GoodsDetailActivity.class);
					it.putExtra("id", id);
					it.putExtra("pic_url", pic_url);
					startActivity(it);
				}
			});
	}

}
