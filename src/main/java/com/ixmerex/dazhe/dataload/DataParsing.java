/*
 * Fetches JSON from remote endpoints through DataLoader and turns it into app, ad and product
 * beans or raw strings for the UI. Each fetching method builds its own DataLoader from the given
 * Context, reads one URL, and parses the stream with StreamTool. It returns null when the stream
 * is null or when no bean was built, so callers get null rather than an empty list. The
 * product-list methods pack two consecutive items into one ProductBean: the second item fills the
 * "2" fields and sets setIs2(true), and an unpaired last item is added with setIs2(false). Search
 * results are also written through DataHelper.
 */
package com.ixmerex.dazhe.dataload;

import android.content.Context;

import com.ixmerex.dazhe.db.DataHelper;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeUtil;
import com.ixmerex.dazhe.util.StreamTool;
import com.ixmerex.dazhe.vo.ADBean;
import com.ixmerex.dazhe.vo.AppBean;
import com.ixmerex.dazhe.vo.ProductBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParsing {

	/**
	 * Uses getDataNoCacahe instead of getData, unlike every other fetch here. optBoolean yields
	 * false when "state" is missing or not a boolean, so a missing stream and a missing flag give
	 * the same answer.
	 */
	public Boolean getJifengqiang(Context context) throws Exception{
		DataLoader	dataLoader=new DataLoader(context);
		InputStream reader = dataLoader.getDataNoCacahe(HttpUrl.jiFengQiang);
		if(reader==null){
			return false;
		}
		JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
		return jsonObject.optBoolean("state",false);
	}
	
	public JSONObject inputStream2JSONObject(InputStream reader) throws Exception{
		// new String(byte[]) decodes with the platform default charset, and so do the two helpers
		// below.
		byte[] data=StreamTool.read(reader);
		String json=new String(data);
		return new JSONObject(json);
	}
	
	public JSONArray inputStream2JSONArray(InputStream reader) throws Exception{
		byte[] data=StreamTool.read(reader);	
		String json=new String(data);
		return new JSONArray(json);
	}
	
	public String inputStream2String(InputStream reader) throws Exception{
		byte[] data=StreamTool.read(reader);
		return new String(data);
	}
	
	//获取商品查询结果的数据
	public String getProductCatData(Context context,String meti) throws Exception {
		String lis = null;
		// A null or empty search term returns null before any network call or database write.
		if (meti==null||"".equals(meti)){
			return lis;
		}
		DataLoader dataLoader = new DataLoader(context);
		// meti is appended directly to the search path, so it must already be in the form the URL
		// expects.
		InputStream reader = dataLoader.getData(HttpUrl.shopping_search_like_path+meti);
		if (reader==null){
			return lis;
		}
		lis=StreamTool.inputStream2String(reader);
		//处理完成后放入内部数据库一份缓存用
		DataHelper mainDatabase=new DataHelper(context);
		// The cache write happens only after a stream was read, so a failed load leaves the
		// database untouched.
		mainDatabase.inertGuessForTen(lis);
		return lis;
	}
	
	
	public List<AppBean> getTuijianData(Context context)throws Exception {
		DataLoader	dataLoader=new DataLoader(context);
		InputStream reader = dataLoader.getData(HttpUrl.tuijian_path);
		if(reader==null)return null;
		JSONObject jsonObject = StreamTool.inputStream2JSONObject(reader);
		// getString throws JSONException if "isNull" or any field read below is absent, and the
		// exception propagates to the caller.
		String isNull=jsonObject.getString("isNull");
		AppBean bean = null;
		List<AppBean> list=new ArrayList<AppBean>();
		if ("0".equals(isNull)) {		
			JSONArray array=jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonOb = array.getJSONObject(i);
				String app_packagename=jsonOb.getString("app_packagename");
				// An app is kept only if app_os is not "1", app_switch is not "0", and the package
				// is not installed on this device.
				if (!"1".equals(jsonOb.getString("app_os"))&&!"0".equals(jsonOb.getString("app_switch"))&&!SomeUtil.isInstalledOfApp(context, app_packagename)) {
					bean=new AppBean(jsonOb.getString("app_id"), jsonOb.getString("app_name"), jsonOb.getString("app_description"), app_packagename, jsonOb.getString("app_url"), jsonOb.getString("app_image"), jsonOb.getString("app_switch"), jsonOb.getString("app_points"));
					list.add(bean);
				} 
			}
			// bean stays null when no entry passed the filter, so an empty result is returned as
			// null, not as an empty list.
			if (bean==null){
				return null;
			}
		}else{
			return null;
		}
		return list;
	}
	
	public ADBean getAdBlinkData(Context context,String app_id)throws Exception {
		if (app_id==null||"".equals(app_id)){
			return null;
		}
		DataLoader	dataLoader=new DataLoader(context);
		InputStream reader = dataLoader.getData(HttpUrl.adBPath);
		if (reader==null){
			return null;
		}
		JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
		ADBean bean = null;
		// The first pass looks for the entry whose app_id equals the argument and whose brand is
		// "2"; break keeps the first such match.
		JSONArray array=jsonObject.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonOb = array.getJSONObject(i);
			String myAppId=jsonOb.getString("app_id");
			if (app_id.equals(myAppId)) {
				if("2".equals(jsonOb.getString("brand"))){
					bean = new ADBean(jsonOb.getString("img"), jsonOb.getString("url"), jsonOb.getString("advertisement"), jsonOb.getString("packagename"));
					break;
				}
			}
		}
		//如果没获取到特定的推荐图
		if (bean==null){
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonOb = array.getJSONObject(i);
				String myAppId=jsonOb.getString("app_id");
				// The fallback pass uses the same brand "2" test on the entry whose app_id is
				// "10086".
				if ("10086".equals(myAppId)) {
					if("2".equals(jsonOb.getString("brand"))){
						bean = new ADBean(jsonOb.getString("img"), jsonOb.getString("url"), jsonOb.getString("advertisement"), jsonOb.getString("packagename"));
						break;
					}
				}
			}
		}
		// The result is null if neither pass matched.
		return bean;
	}
	//获取商品详情商品推荐
		public List<ProductBean> getProductBean(String url,Context context) throws Exception{
			List<ProductBean> list=new ArrayList<ProductBean>();
			ProductBean bean = null;
			DataLoader	dataLoader=new DataLoader(context);
			InputStream reader = dataLoader.getData(url);
			if(reader==null)return null;
			JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
			JSONArray array=jsonObject.getJSONArray("list");
			// flag is true while bean holds a first item that still waits for its partner.
			boolean flag=false;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonOb = array.getJSONObject(i);
				if(!flag){
					bean = new ProductBean(jsonOb.getString("num_iid"), jsonOb
							.getString("title"), jsonOb.getString("pic_url"),
							jsonOb.getString("now_price"), jsonOb
									.getString("origin_price"), jsonOb
									.getString("discount"), jsonOb
									.getString("start_discount"), jsonOb
									.getString("is_onsale"), jsonOb
									.getString("total_love_number"));
					flag=true;
					// An unpaired item can occur only at the last index, so it is added here. With
					// 3 items: i=0 creates a bean, i=1 completes and adds it, and i=2 creates a
					// bean that is added with is2 false, giving 2 beans.
					if (i+1==array.length()) {
						list.add(bean);
						bean.setIs2(false);
					}
				}else{
					bean.setNum_iid2(jsonOb.getString("num_iid"));
					bean.setTitle2(jsonOb.getString("title"));
					bean.setPic_url2(jsonOb.getString("pic_url"));
					bean.setNow_price2(jsonOb.getString("now_price"));
					bean.setOrigin_price2(jsonOb.getString("origin_price"));
					bean.setDiscount2(jsonOb.getString("discount"));
					bean.setStart_discount2(jsonOb.getString("start_discount"));
					bean.setIs_onsale2(jsonOb.getString("is_onsale"));
					bean.setTotal_love_number2(jsonOb
							.getString("total_love_number"));
					bean.setIs2(true);
					list.add(bean);
					flag=false;
				}
			}
			// bean is null only when the "list" array is empty.
			if (bean == null) {
				return null;
			} else {
				return list;
			}
		}
		
		//获取分购物分类数据商品推荐
		public List<ProductBean> getMainProductBean(String url,Context context) throws Exception{
			List<ProductBean> list=new ArrayList<ProductBean>();
			ProductBean bean = null;
			DataLoader	dataLoader=new DataLoader(context);
			InputStream reader = dataLoader.getData(url);
			if(reader==null)return null;
			JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
			JSONArray array=jsonObject.getJSONArray("list");
			boolean flag=false;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonOb = array.getJSONObject(i);
				// The first five positions are always kept; later items are kept only if now_price
				// exceeds 10. Short-circuiting means the price of those first five is never
				// parsed, while a non-numeric price at a later position throws
				// NumberFormatException. With 7 items where index 5 costs 8 and index 6 costs 12,
				// indexes 0–4 and 6 pass, giving 3 full pairs.
				if(i<5||Double.parseDouble(jsonOb.getString("now_price"))>10){
				if(!flag){
					bean = new ProductBean(jsonOb.getString("num_iid"), jsonOb
							.getString("title"), jsonOb.getString("pic_url"),
							jsonOb.getString("now_price"), jsonOb
									.getString("origin_price"), jsonOb
									.getString("discount"), jsonOb
									.getString("start_discount"), jsonOb
									.getString("is_onsale"), jsonOb
									.getString("total_love_number"));
					flag=true;
				}else{
					bean.setNum_iid2(jsonOb.getString("num_iid"));
					bean.setTitle2(jsonOb.getString("title"));
					bean.setPic_url2(jsonOb.getString("pic_url"));
					bean.setNow_price2(jsonOb.getString("now_price"));
					bean.setOrigin_price2(jsonOb.getString("origin_price"));
					bean.setDiscount2(jsonOb.getString("discount"));
					bean.setStart_discount2(jsonOb.getString("start_discount"));
					bean.setIs_onsale2(jsonOb.getString("is_onsale"));
					bean.setTotal_love_number2(jsonOb
							.getString("total_love_number"));
					bean.setIs2(true);
					list.add(bean);
					flag=false;
				}
				}
			}
			// The leftover check sits after the loop because the filter may skip the last element,
			// so an in-loop last-index test could miss a pending half-pair.
			if (flag) {
				list.add(bean);
				bean.setIs2(false);
			}
			if (bean == null) {
				return null;
			} else {
				return list;
			}
		}
		
		//获取分购物一次页数据商品推荐
		public List<ProductBean> getCategoryProductBean(String url,Context context) throws Exception{
			List<ProductBean> list=new ArrayList<ProductBean>();
			ProductBean bean = null;
			DataLoader	dataLoader=new DataLoader(context);
			InputStream reader = dataLoader.getData(url);
			if(reader==null)return null;
			JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
			JSONArray array=jsonObject.getJSONArray("list");
			boolean flag=false;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonOb = array.getJSONObject(i);
				// Only positions 6 and later that cost under 10 are kept; the first six entries
				// are never included. With prices 5, 15, 9 and 3 at indexes 6–9, indexes 6, 8 and
				// 9 pass, giving one pair (6, 8) plus index 9 alone with is2 false.
				if(i>5&&Double.parseDouble(jsonOb.getString("now_price"))<10){
				if(!flag){
					bean = new ProductBean(jsonOb.getString("num_iid"), jsonOb
							.getString("title"), jsonOb.getString("pic_url"),
							jsonOb.getString("now_price"), jsonOb
									.getString("origin_price"), jsonOb
									.getString("discount"), jsonOb
									.getString("start_discount"), jsonOb
									.getString("is_onsale"), jsonOb
									.getString("total_love_number"));
					flag=true;
				}else{
					bean.setNum_iid2(jsonOb.getString("num_iid"));
					bean.setTitle2(jsonOb.getString("title"));
					bean.setPic_url2(jsonOb.getString("pic_url"));
					bean.setNow_price2(jsonOb.getString("now_price"));
					bean.setOrigin_price2(jsonOb.getString("origin_price"));
					bean.setDiscount2(jsonOb.getString("discount"));
					bean.setStart_discount2(jsonOb.getString("start_discount"));
					bean.setIs_onsale2(jsonOb.getString("is_onsale"));
					bean.setTotal_love_number2(jsonOb
							.getString("total_love_number"));
					bean.setIs2(true);
					list.add(bean);
					flag=false;
				}
				}
			}
			if (flag) {
				list.add(bean);
				bean.setIs2(false);
			}
			// Null is returned when nothing passed the filter, even if "list" had entries.
			if (bean == null) {
				return null;
			} else {
				return list;
			}
		}
		
		//新版本广告
		public List<ADBean> getNewAd(Context context,String url)throws Exception {
			DataLoader	dataLoader=new DataLoader(context);
			InputStream reader = dataLoader.getData(url);
			if (reader==null){
				return null;
			}
			JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
			List<ADBean> list=new ArrayList<ADBean>();
			ADBean bean = null;
			JSONArray array=jsonObject.getJSONArray("data");
			int l=array.length();
			for (int i = 0; i < l; i++) {
				JSONObject jsonOb = array.getJSONObject(i);
				// This uses the three-argument ADBean built from iphoneimg, link and title; no
				// package name is read.
				bean = new ADBean(jsonOb.getString("iphoneimg"),jsonOb.getString("link"),jsonOb.getString("title"));
				list.add(bean);		
			}
			// An empty "data" array leaves bean null and returns null.
			if (bean==null){
				return null;
			}
			return list;
		}
		
		//值得买
				public List<ProductBean> getZhideimai(Context context,String url)throws Exception {
					DataLoader	dataLoader=new DataLoader(context);
					InputStream reader = dataLoader.getData(url);
					if (reader==null){
						return null;
					}
					JSONObject jsonObject=StreamTool.inputStream2JSONObject(reader);
					List<ProductBean> list=new ArrayList<ProductBean>();
					ProductBean bean = null;
					JSONArray array=jsonObject.getJSONArray("data");
					int l=array.length();
					for (int i = 0; i < l; i++) {
						JSONObject jsonOb = array.getJSONObject(i);
						// optString returns an empty string for missing keys, so absent fields do
						// not throw here as they do in the other methods. title_B and discribe are
						// concatenated into a single argument.
						bean = new ProductBean(jsonOb.optString("num_iid"), jsonOb.optString("title"), jsonOb.optString("pic_url"),jsonOb.optString("now_price"),jsonOb.optString("old_price"),jsonOb.optString("sold"),jsonOb.optString("time"),jsonOb.optString("type"),(jsonOb.optString("title_B")+jsonOb.optString("discribe")),jsonOb.optString("more"),jsonOb.optString("source"));
						list.add(bean);		
					}
					// As in getNewAd, an empty "data" array gives null.
					if (bean==null){
						return null;
					}
					return list;
				}
		
}
