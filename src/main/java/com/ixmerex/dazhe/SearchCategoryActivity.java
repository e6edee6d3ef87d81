/*
 * Shows a screen where the user either taps one of eleven category shortcuts or types a keyword
 * search, and keeps up to six recent keywords in the "History_search" preferences. onCreate first
 * binds every view (init, which also calls init_search), then loads and renders the saved history,
 * then attaches the click listeners; the listeners and getHistoryData dereference the bound
 * fields, so this order must be kept. Category taps open Category_ShoppersActivity with an integer
 * CatFlag, while typed or history searches open WebActivity with a search URL and title. Tapping
 * the search field hides the category block and shows the search block, and tv_close reverses
 * that. Category clicks and typed searches are logged through MobclickAgent.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.util.SomeUtil;

import java.util.LinkedList;

public class SearchCategoryActivity extends Activity {
	private ImageView back, iv_cancel, iv_search;
	// 大分类
	private TextView tv_nine, tv_women, tv_men, tv_figure, tv_houses,
			tv_shoes, tv_mom, tv_store, tv_cate, tv_beauty, tv_jews;
	// 搜索
	private EditText et_search;// 内容搜索
	private LinearLayout  ll_search,ll;// 搜索布局
	private LinearLayout.LayoutParams llParams;
	private LinearLayout ll_cat;//分类布局
	//历史搜索
	private LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5,ll_6;
	private TextView tv_his1,tv_his2,tv_his3,tv_his4,tv_his5,tv_his6;
	private TextView tv_delate_hiss;
	private TextView tv_close;
	private RelativeLayout ll_no;
	/**
	 * In-memory history, newest first; getHistoryData rebuilds it from preferences, and a new
	 * search prepends to it before the first six entries are written back.
	 */
	private LinkedList<String> Lists = new LinkedList<String>();
	/**
	 * Count of saved history entries as last read by getHistoryData, 0 to 6 for data written by
	 * this class; the history row listeners act only when it is nonzero.
	 */
	private int size = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init runs, because every findViewById in init and
		// init_search reads from it.
		setContentView(R.layout.activity_search_category);		
		init();
		
		// Runs after init so that ll, ll_no and the six history rows and texts are already bound.
		getHistoryData();
		Listener();
		Listener_search();
	}
	/**
	 * 搜索初始化
	 */
	private void init_search() {
		et_search = (EditText) findViewById(R.id.et_search);// 内容搜索
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		iv_search = (ImageView) findViewById(R.id.iv_search);// 搜索
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		ll_4 = (LinearLayout) findViewById(R.id.ll_4);
		ll_5 = (LinearLayout) findViewById(R.id.ll_5);
		ll_6 = (LinearLayout) findViewById(R.id.ll_6);
		ll_no = (RelativeLayout) findViewById(R.id.ll_no_history);
		
		//历史搜索
		tv_his1 = (TextView) findViewById(R.id.tv_history1);
		tv_his2 = (TextView) findViewById(R.id.tv_history2);
		tv_his3 = (TextView) findViewById(R.id.tv_history3);
		tv_his4 = (TextView) findViewById(R.id.tv_history4);
		tv_his5 = (TextView) findViewById(R.id.tv_history5);
		tv_his6 = (TextView) findViewById(R.id.tv_history6);
		tv_delate_hiss = (TextView) findViewById(R.id.tv_delete);
		tv_close = (TextView) findViewById(R.id.tv_back_cat);	
	}
	/**
	 * 获取历史记录
	 */
	private void getHistoryData() {
		// Entries are stored as strings under keys "p_0" to "p_(size-1)", with "p_0" the newest,
		// plus the count under "size".
		SharedPreferences preferences = getSharedPreferences("History_search",
				MODE_PRIVATE);
		size = preferences.getInt("size", 0);
		// 以保存的记录为准，避免重复
		Lists.clear();
		// Reading from the highest index down with addFirst leaves "p_0" at index 0; for size 3
		// the list goes [p_2], then [p_1, p_2], then [p_0, p_1, p_2].
		for(int j = size-1; j>=0; j--){
			String s = preferences.getString("p_" + j, "");
			Lists.addFirst(s);
		}
		
		// Visibility is reset to the "has history" state first, so only case 0 needs to switch to
		// the empty placeholder.
		ll_no.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
	    // Each case n from 1 to 6 shows rows 1..n, hides the rest and fills texts from Lists in
	    // order; any other count matches no listed case and leaves rows as they were.
	    switch(size){
	    case 0: 
	    	//没有历史记录
	    	ll_no.setVisibility(View.VISIBLE);
	    	ll.setVisibility(View.GONE);
	    	break;
	    case 1:
	    	ll_1.setVisibility(View.VISIBLE);
	    	ll_2.setVisibility(View.GONE);	    	
	    	ll_3.setVisibility(View.GONE);
	    	ll_4.setVisibility(View.GONE);
	    	ll_5.setVisibility(View.GONE);
	    	ll_6.setVisibility(View.GONE);
	    	
	    	tv_his1.setText(Lists.getFirst());

	    	break;
	    case 2:
	    	ll_1.setVisibility(View.VISIBLE);
	    	ll_2.setVisibility(View.VISIBLE);	    	
	    	ll_3.setVisibility(View.GONE);
	    	ll_4.setVisibility(View.GONE);
	    	ll_5.setVisibility(View.GONE);
	    	ll_6.setVisibility(View.GONE);
	    	
	    	tv_his1.setText(Lists.getFirst());
	    	tv_his2.setText(Lists.get(1));

	    	break;
	    case 3:
	    	ll_1.setVisibility(View.VISIBLE);
	    	ll_2.setVisibility(View.VISIBLE);	    	
	    	ll_3.setVisibility(View.VISIBLE);
	    	ll_4.setVisibility(View.GONE);
	    	ll_5.setVisibility(View.GONE);
	    	ll_6.setVisibility(View.GONE);
	    	
	    	tv_his1.setText(Lists.getFirst());
	    	tv_his2.setText(Lists.get(1));
	    	tv_his3.setText(Lists.get(2));
	    	
	    	break;
	    case 4:
	    	ll_1.setVisibility(View.VISIBLE);
	    	ll_2.setVisibility(View.VISIBLE);	    	
	    	ll_3.setVisibility(View.VISIBLE);
	    	ll_4.setVisibility(View.VISIBLE);
	    	ll_5.setVisibility(View.GONE);
	    	ll_6.setVisibility(View.GONE);
	    	
	    	tv_his1.setText(Lists.getFirst());
	    	tv_his2.setText(Lists.get(1));
	    	tv_his3.setText(Lists.get(2));
	    	tv_his4.setText(Lists.get(3));
	    	
	    	break;
	    case 5:
	    	ll_1.setVisibility(View.VISIBLE);
	    	ll_2.setVisibility(View.VISIBLE);	    	
	    	ll_3.setVisibility(View.VISIBLE);
	    	ll_4.setVisibility(View.VISIBLE);
	    	ll_5.setVisibility(View.VISIBLE);
	    	ll_6.setVisibility(View.GONE);
	    	
	    	tv_his1.setText(Lists.getFirst());
	    	tv_his2.setText(Lists.get(1));
	    	tv_his3.setText(Lists.get(2));
	    	tv_his4.setText(Lists.get(3));
	    	tv_his5.setText(Lists.get(4));
	    	
	    	break;    	
	    case 6:
	    	ll_1.setVisibility(View.VISIBLE);
	    	ll_2.setVisibility(View.VISIBLE);	    	
	    	ll_3.setVisibility(View.VISIBLE);
	    	ll_4.setVisibility(View.VISIBLE);
	    	ll_5.setVisibility(View.VISIBLE);
	    	ll_6.setVisibility(View.VISIBLE);
	    	
	    	tv_his1.setText(Lists.getFirst());
	    	tv_his2.setText(Lists.get(1));
	    	tv_his3.setText(Lists.get(2));
	    	tv_his4.setText(Lists.get(3));
	    	tv_his5.setText(Lists.get(4));
	    	tv_his6.setText(Lists.get(5));    	
	    	
	    	break;
	    default: break;
	    }
	
	}
	
	/**
	 * Wires the search block: closing it, submitting a keyword, clearing history and re-running a
	 * saved keyword.
	 */
	private void Listener_search() {
		
		// Returns from the search block to the category block without touching the typed text or
		// history.
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_cat.setVisibility(View.VISIBLE);
				ll_search.setVisibility(View.GONE);
			}
		});
		//搜索
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is empty or only whitespace shows a toast and neither saves history
				// nor opens a page.
				String s = et_search.getText().toString().trim();// 去掉空格
				if (s == null || s.length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入搜索商品...", Toast.LENGTH_LONG)
							.show();
				} else {
					
					MobclickAgent.onEvent(SearchCategoryActivity .this, "click_search_text", s);// 统计

					// The term is prepended without checking for an equal entry, so searching the
					// same word twice stores it twice.
					Lists.addFirst(s);
					SharedPreferences shPreferences = getSharedPreferences(
							"History_search", MODE_PRIVATE);
					SharedPreferences.Editor editor = shPreferences.edit();
					// With fewer than six entries all are written; otherwise only the newest six
					// are. Example: six saved plus one new gives seven, p_0..p_5 get indexes 0..5
					// and the oldest is dropped. Keys beyond the new size are left in place but
					// never read.
					if (Lists.size() < 6) {
						for (int i = 0; i < Lists.size(); i++) {							
							editor.putString("p_" + i, Lists.get(i));
						}
						editor.putInt("size", Lists.size());
					} else {
						for (int i = 0; i < 6; i++) {
							editor.putString("p_" + i, Lists.get(i));
						}
						editor.putInt("size", 6);
					}
					// commit writes synchronously, so the getHistoryData call that follows reads
					// the updated size and entries.
					editor.commit();
					// Reloading both redraws the rows and trims Lists back to what was saved.
					getHistoryData();

					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					// The keyword is passed through SomeUtil.toUtf8String before being appended to
					// the base search path, and the same raw keyword is shown after the title
					// prefix.
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
		//删除
		tv_delate_hiss.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				SharedPreferences shPreferences = getSharedPreferences(
						"History_search", MODE_APPEND);
				SharedPreferences.Editor editor = shPreferences.edit();
				// Only the count is reset; the "p_" strings stay stored but are ignored because
				// reading stops at size.
				editor.putInt("size", 0);
				editor.commit();
				// Clearing Lists and reloading makes getHistoryData take case 0 and show the
				// empty-history placeholder.
				Lists.clear();				
				getHistoryData();
			}
		});
		//item点击搜索
		tv_his1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's text is copied into the search field and searched again; unlike a
				// typed search it is not logged or re-saved, so history order is unchanged.
				if(size!=0){
					et_search.setText(tv_his1.getText());
					String s = et_search.getText().toString().trim();
					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
		//item点击搜索
		tv_his2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(size!=0){
					et_search.setText(tv_his2.getText());
					String s = et_search.getText().toString().trim();
					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
		//item点击搜索
		tv_his3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(size!=0){
					et_search.setText(tv_his3.getText());
					String s = et_search.getText().toString().trim();
					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
		// Same as the first history row, for the fourth row.
		tv_his4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(size!=0){
					et_search.setText(tv_his4.getText());
					String s = et_search.getText().toString().trim();
					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
		// Same as the first history row, for the fifth row.
		tv_his5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(size!=0){
					et_search.setText(tv_his5.getText());
					String s = et_search.getText().toString().trim();
					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
		// Same as the first history row, for the sixth row.
		tv_his6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(size!=0){
					et_search.setText(tv_his6.getText());
					String s = et_search.getText().toString().trim();
					Intent intent = new Intent(SearchCategoryActivity.this,
							WebActivity.class);
					intent.putExtra(
							"flag",
							SomeFlagCode.WEB_SEARCH);
					intent.putExtra("url", HttpUrl.shopping_search_path+SomeUtil.toUtf8String(s));
					intent.putExtra("titleContent", "搜索："+s);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		ll_cat = (LinearLayout) findViewById(R.id.ll_cat);
		// The category block is sized full screen width and width*96/72 high, a 3:4
		// width-to-height box; with integer math a width of 720 gives 960 and 1080 gives 1440,
		// multiplying first so the division loses as little as possible.
		llParams = new LinearLayout.LayoutParams(
				AppFlag.getPhoneWidth(),
		(AppFlag.getPhoneWidth()) * 96 / 72);
		ll_cat.setLayoutParams(llParams);
		
		tv_nine = (TextView) findViewById(R.id.cat_nine);
		tv_women = (TextView) findViewById(R.id.cat_women);
		tv_men = (TextView) findViewById(R.id.cat_men);
		tv_figure = (TextView) findViewById(R.id.cat_figure);
		tv_houses = (TextView) findViewById(R.id.cat_houses);
		tv_mom = (TextView) findViewById(R.id.cat_mom);
		tv_shoes = (TextView) findViewById(R.id.cat_shoes);
		tv_cate = (TextView) findViewById(R.id.cat_cate);
		tv_beauty = (TextView) findViewById(R.id.cat_beauty);
		tv_store = (TextView) findViewById(R.id.cat_store);
		tv_jews = (TextView) findViewById(R.id.cat_jews);

		// Called from init so that all search views are bound before onCreate calls getHistoryData
		// and the listener setup.
		init_search();// 搜索初始化

	}
	/**
	 * 监听
	 */
	private void Listener() {
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Tapping the search field swaps to the search block, which holds the history rows and the
		// submit icon.
		et_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_cat.setVisibility(View.GONE);
				ll_search.setVisibility(View.VISIBLE);
			}
		});
		
		// Each category tap logs a "click_categroy" event with its label and passes a fixed
		// CatFlag; the flags do not follow field order (nine 0, figure 1, women 2, men 3, houses
		// 4, mom 5, shoes 6, jews 7, beauty 8, cate 9, store 10), so any change must keep these
		// pairs matched with Category_ShoppersActivity.
		tv_nine.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "九块九"); 
				Intent nine_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				nine_intent.putExtra("CatFlag", 0);
				startActivity(nine_intent);
			}
		});
		tv_men.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "男装"); 
				Intent men_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				men_intent.putExtra("CatFlag", 3);
				startActivity(men_intent);
			}
		});
		
		tv_women.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "女装"); 
				Intent women_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				women_intent.putExtra("CatFlag", 2);
				startActivity(women_intent);				
			}
		});
		
		tv_figure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "数码");
				Intent figure_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				figure_intent.putExtra("CatFlag", 1);
				startActivity(figure_intent);
			}
		});
		
		tv_houses.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "家居");
				Intent houses_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				houses_intent.putExtra("CatFlag", 4);
				startActivity(houses_intent);
			}
		});
		
		tv_mom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "母婴");
				Intent mom_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				mom_intent.putExtra("CatFlag", 5);
				startActivity(mom_intent);				
			}
		});
		
		tv_shoes.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "鞋包");
				Intent shoes_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				shoes_intent.putExtra("CatFlag", 6);
				startActivity(shoes_intent);
			}
		});
		tv_cate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "美食");
				Intent cate_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				cate_intent.putExtra("CatFlag", 9);
				startActivity(cate_intent);				
			}
		});
		tv_beauty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "美妆");
				Intent beauty_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				beauty_intent.putExtra("CatFlag", 8);
				startActivity(beauty_intent);				
			}
		});
		tv_store.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "百货");
				Intent store_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				store_intent.putExtra("CatFlag", 10);
				startActivity(store_intent);				
			}
		});
		tv_jews.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchCategoryActivity.this,
						"click_categroy", "配饰");
				Intent jews_intent = new Intent(SearchCategoryActivity.this,
						Category_ShoppersActivity.class);
				jews_intent.putExtra("CatFlag", 7);
				startActivity(jews_intent);
			}
		});
		
	}
	// 友盟统计
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so each visible period of this screen is counted
		// as a session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must stay matched with the onResume call above, or session time for this screen is not
		// closed.
		MobclickAgent.onPause(this);
	}

}
