/*
 * Fetches a URL's body as bytes over HTTP GET and turns JSON text from the server into entity
 * beans through static methods. Each parser walks a JSON array once; most return an empty list for
 * null input and catch parse errors, returning what they built before the failure, while
 * getProductInfoBean throws instead and parseZhuanTi returns null. getProductInfoBean groups
 * products three to a row, the shape ShouyeAdapter2 displays. The only shared state is
 * ZhuanTiTotal, which parseZhuanTi replaces on every successful parse.
 */
package com.ixmerex.service;

import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.CaidanBean;
import com.ixmerex.entity.CaidanListBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.Product3Bean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductInfoBean;
import com.ixmerex.entity.TotalProductBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService
{
	/**
	 * Written only by parseZhuanTi, which also returns the same object.
	 */
	private static TotalProductBean ZhuanTiTotal = null;
	
	
	/**
	 * Sends a GET with a 6-second connect timeout and returns the whole body, or null for a
	 * malformed URL or any I/O error, so callers must check for null.
	 */
	public static byte[] getByteArrayDataFromServer(String path)
	{
		URL url;
		try
		{
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(6000);
			return getByteArrayDataFromStream(conn.getInputStream());
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; the finally block closes the
	 * input stream on success and failure alike, and a read error yields null.
	 */
	private static byte[] getByteArrayDataFromStream(InputStream is)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try
		{
			while ((len = is.read(buffer)) != -1)
			{
				bos.write(buffer, 0, len);
			}
			return bos.toByteArray();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				is.close();
				bos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	// 解析商品列表JSON数据 id,title,pic_url,origin_price,
	// now_price,discount,start_discount,is_vip_price,is_onsale
	public static List<JkjBean> parseJkj(String json)
	{
		// Expects an object whose "list" array holds product objects; a missing key or non-object
		// element stops the loop and leaves the products parsed so far.
		List<JkjBean> data = new ArrayList<JkjBean>();

		if (json != null)
		{
			try
			{
				JSONObject object = new JSONObject(json);
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.get(i);
					
					String id = obj.getString("num_iid");
					String title = obj.getString("title");
					String pic_url = obj.getString("pic_url");
					
					String now_price = obj.getString("now_price");
					String origin_price = obj.getString("origin_price");
					String discount = obj.getString("discount");
					String start_discount = obj.getString("start_discount");
					String is_vip_price = obj.getString("is_vip_price");
					String is_onsale = obj.getString("is_onsale");
					
					// JkjBean takes origin_price before now_price, the reverse of the order they
					// are read here.
					JkjBean jkj = new JkjBean(id, title, pic_url, origin_price, now_price, discount, start_discount, is_vip_price, is_onsale);
					data.add(jkj);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Reads the "data" array; the image comes from the iphoneimg key and goes first to AdviceBean,
	 * ahead of title and link.
	 */
	public static List<AdviceBean> parseAdvice(String json)
	{
		List<AdviceBean> bean = new ArrayList<AdviceBean>();

		if (json != null)
		{
			try
			{
				JSONObject object = new JSONObject(json);
				JSONArray array = object.getJSONArray("data");
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.get(i);

					String title = obj.getString("title");
					String pic_url = obj.getString("iphoneimg");
					String link = obj.getString("link");

					AdviceBean advice = new AdviceBean(pic_url, title, link);
					bean.add(advice);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Takes only the "list" of the first element of a top-level array, each entry an array of
	 * strings: [{"list":[["a","b"],["c"]]}] gives [[a, b], [c]]; an empty top-level array makes
	 * get(0) throw, which leaves the result empty.
	 */
	public static List<List> parseKeywords(String json)
	{
		List<List> list = new ArrayList<List>();

		if (json != null)
		{
			try
			{
				JSONArray array1 = new JSONArray(json);
				JSONObject object = (JSONObject) array1.get(0);
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++)
				{
					List<String> liststring = new ArrayList<String>();
					JSONArray smallarray = (JSONArray) array.get(i);
					for (int j = 0; j < smallarray.length(); j++)
					{
						String key = (String) smallarray.get(j);
						liststring.add(key);

					}
					list.add(liststring);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * One FenleiBean per {title, id} object in a top-level array; any Exception, not only JSON
	 * errors, is caught and ends the loop.
	 */
	public static List<FenleiBean> parseTttjAndZkbId(String json)
	{
		List<FenleiBean> list = new ArrayList<FenleiBean>();

		if (json != null)
		{
			try
			{
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject object = array.getJSONObject(i);
					String title = object.getString("title");
					String id = object.getString("id");
					FenleiBean bean = new FenleiBean(title, id);
					list.add(bean);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Same shape as parseTttjAndZkbId, but the second FenleiBean argument comes from data_src
	 * instead of id.
	 */
	public static List<FenleiBean> parseJkjId(String json)
	{
		List<FenleiBean> list = new ArrayList<FenleiBean>();

		if (json != null)
		{
			try
			{
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject object = array.getJSONObject(i);
					String title = object.getString("title");
					String data_src = object.getString("data_src");
					FenleiBean bean = new FenleiBean(title, data_src);
					list.add(bean);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	// 解析商品json数据，每三个商品分为一组
	public static ProductInfoBean getProductInfoBean(String result) throws Exception
	{
		// Errors are not caught here: malformed JSON or any missing key throws to the caller.
		JSONObject jsonObject = new JSONObject(result);
		JSONArray dataArray= jsonObject.getJSONArray("data"); 
		List<ProductBean> productBeans= new ArrayList<ProductBean>();
		List<Product3Bean> product3Beans= new ArrayList<Product3Bean>();
		for (int i = 0; i<dataArray.length(); i++) 
		{ 
		    JSONObject jsonOb = dataArray.getJSONObject(i); 
		    ProductBean productBean = new ProductBean(jsonOb.getString("num_iid"), jsonOb.getString("pic_url"), jsonOb.getString("title"), jsonOb.getString("now_price"), jsonOb.getString("discount"), jsonOb.getString("saled"), jsonOb.getString("origin_price"), jsonOb.getString("deal_num"));
		    productBeans.add(productBean);
		    // A group closes after every third product or at the last one: 7 products close at i =
		    // 2, 5 and 6, giving groups of 3, 3 and 1; empty data gives no groups.
		    if((i+1)%3==0||i+1==dataArray.length()){
		    	Product3Bean product3Bean =new Product3Bean(0, productBeans);
		    	// A new list is started so later products never join a group already added.
		    	productBeans =new ArrayList<ProductBean>();
		    	product3Beans.add(product3Bean);
		    }
		} 
		// is_end is read only after the loop, so a missing is_end throws even when all products
		// parsed.
		ProductInfoBean productInfoBean =new ProductInfoBean(jsonObject.getString("is_end"), product3Beans);
		return productInfoBean;
	}
	
	
	// is_end为"0"时解析data数组，否则返回不含商品的结果
	public static TotalProductBean parseZhuanTi(String json)
	{
		// Returns null for null input or a JSON error; otherwise the result also replaces
		// ZhuanTiTotal.
		if (json != null)
		{
			try
			{
				System.out.println("s is not null");
				JSONObject object = new JSONObject(json);
				String is_end = object.getString("is_end");
				if("0".equals(is_end)){
				JSONArray array = object.getJSONArray("data");
				List<ProductBean> data = new ArrayList<ProductBean>();
				System.out.println("data is not null");
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.get(i);
					
					String id = obj.getString("num_iid");
					String pic_url = obj.getString("pic_url");
					String title = obj.getString("title");
					String now_price = obj.getString("now_price");
					String discount = obj.getString("discount");
					String number = obj.getString("saled");
					String origin_price = obj.getString("origin_price");
					String deal_num=obj.getString("deal_num");
					ProductBean zhuanti = new ProductBean(id, pic_url, title, now_price, discount, number,origin_price,deal_num);
					data.add(zhuanti);
				}

				ZhuanTiTotal = new TotalProductBean(is_end, data);

				return ZhuanTiTotal;
				}else{
					System.out.println("data is null");
					// Here the product list passed on is null, not empty.
					ZhuanTiTotal = new TotalProductBean(is_end, null);
					return ZhuanTiTotal;
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	// 解析商品列表JSON数据 id,title,pic_url,origin_price,
	// now_price,discount,start_discount,is_vip_price,is_onsale
	public static List<JkjBean> parseJkjBean(String json)
	{
		// Same parsing as parseJkj: "list" array, same keys, same JkjBean argument order and
		// partial list on error.
		List<JkjBean> data = new ArrayList<JkjBean>();

		if (json != null)
		{
			try
			{
				JSONObject object = new JSONObject(json);
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.get(i);
					
					String id = obj.getString("num_iid");
					String title = obj.getString("title");
					String pic_url = obj.getString("pic_url");
					
					String now_price = obj.getString("now_price");
					String origin_price = obj.getString("origin_price");
					String discount = obj.getString("discount");
					String start_discount = obj.getString("start_discount");
					String is_vip_price = obj.getString("is_vip_price");
					String is_onsale = obj.getString("is_onsale");
					
					JkjBean bean = new JkjBean(id, title, pic_url, origin_price, now_price, discount, start_discount, is_vip_price, is_onsale);
					data.add(bean);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
	/**
	 * Top-level array of objects with a "key" and a "data" array of {cid, title, img_src}; each
	 * object becomes one CaidanListBean with its own fresh list.
	 */
	public static List<CaidanListBean> parseCaidan(String json) {
		List<CaidanListBean> list=new ArrayList<CaidanListBean>();
		if(json!=null){
			try {
				
				JSONArray array =new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					List<CaidanBean> listbean=new ArrayList<CaidanBean>();
					JSONObject object=(JSONObject) array.get(i);
					String key =object.getString("key");
					JSONArray arr=object.getJSONArray("data");
					for (int j = 0; j < arr.length(); j++) {
						JSONObject obj=(JSONObject) arr.get(j);
						CaidanBean bean=new CaidanBean(obj.getString("cid"), obj.getString("title"),obj.getString("img_src"));
						listbean.add(bean);
					}
					// A group is added only after its inner loop finishes, so a failure inside it
					// drops that group while earlier groups are returned.
					CaidanListBean data=new CaidanListBean(key,listbean);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
