/*
 * Turns HTTP response streams into bytes, strings or JSON, and parses two feed formats into bean
 * lists. Each parse method fetches through DataLoader.getData and returns null when that yields no
 * stream. Otherwise it reads the body with read, which closes the stream, and builds one bean per
 * element of the top-level data array. parseMiaohaFenLei also numbers its beans with two static
 * counters, so that state carries over between calls.
 */
package com.ixmerex.dazhe.util;

import android.content.Context;

import com.ixmerex.dazhe.dataload.DataLoader;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.dazhe.vo.ZhaoyizhaoTupianBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamTool {
	/**
	 * These are static, so values from a previous parseMiaohaFenLei call persist; the loop resets
	 * both at its first element.
	 */
	private static int flag=0;//判断是否加分割线	
	private static int tag=0;
	/**
	 * Reads the whole body into memory, then closes the stream, also when a read fails.
	 */
	public static byte[] read(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1){
				outStream.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		return outStream.toByteArray();
	}

	public static JSONObject inputStream2JSONObject(InputStream inputStream)
			throws Exception {
		byte[] data = read(inputStream);
		// new String(byte[]) decodes with the platform default charset, as do the other string
		// conversions here.
		String json = new String(data);
		return new JSONObject(json);
	}

	public static JSONArray inputStream2JSONArray(InputStream inputStream)
			throws Exception {
		byte[] data = read(inputStream);
		String json = new String(data);
		return new JSONArray(json);
	}
	
	public static JSONObject hecheng(InputStream inputStream1 , InputStream inputStream2) throws Exception {
		String inputStream1String="";
		String inputStream2String="";
		inputStream1String=inputStream2String(inputStream1);
		inputStream2String=inputStream2String(inputStream2);
		// Trims the last two characters of the first body and the first nine of the second, then
		// joins them. A comma goes between them only when the first part is longer than 30
		// characters; for example, a 100-character first body keeps 98 characters and gets the
		// comma. A first body under 2 characters or a second under 9 throws
		// StringIndexOutOfBoundsException, and the joined text must parse as one JSON object.
		inputStream1String = inputStream1String.substring(0, inputStream1String.length()-2);
		inputStream2String = inputStream2String.substring(9);
		
		StringBuilder sb = new StringBuilder();
		sb.append(inputStream1String);
		if(sb.length()>30){
			sb.append(",");
		}
		sb.append(inputStream2String);
		return new JSONObject(sb.toString());
	}
	
	public static String inputStream2String(InputStream inputStream) throws Exception {
		byte[] data = read(inputStream);
		String json = new String(data);
		return json;
	}

	public static void copyStream(InputStream is, OutputStream os) {
	    final int buffer_size=1024;
	    // Copies in 1024-byte chunks until end of stream. Neither stream is closed, so the caller
	    // owns both, and any exception ends the copy without being reported.
	    try {
	        byte[] bytes=new byte[buffer_size];
	        for(;;) {
	          int count=is.read(bytes, 0, buffer_size);
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){}
	}
	
	/**
	 * 显示秒杀商品
	 * @return
	 * @throws Exception 
	 */
	
	public static List<ZhaoyizhaoTupianBean> parseMiaohaFenLei(String url,Context c) throws Exception {
		List<ZhaoyizhaoTupianBean> data = new ArrayList<ZhaoyizhaoTupianBean>();
		DataLoader dataLoader = new DataLoader(c);
		InputStream inputStream = dataLoader.getData(url);
		if (inputStream == null) {
			data = null;
		} else {
			JSONObject jo = inputStream2JSONObject(inputStream);
			JSONArray ja = jo.getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject productObject = (JSONObject) ja.get(i);
				String title = "";
				String id = "";
				title = productObject.getString("title");
				id = productObject.getString("id");
				
				if(i==0){
					// Each id must be an integer string, or Integer.parseInt throws
					// NumberFormatException.
					flag= Integer.parseInt(id);
					tag = flag;
				}
				int value=Integer.parseInt(id)-flag;
				flag++;
				// tag goes up by the size of each gap in the ids, so it stays the id less the
				// position. For example, ids 5, 6, 9, 10 get tags 5, 5, 7, 7.
				if(value!=0){
					flag+=value;
					tag+=value;
				}
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title,id,tag);
				data.add(bean);
			}
		}
		return data;
	}
	/**
	 * 显示秒杀商品
	 * @return
	 * @throws Exception 
	 */
	
	public static List<ProductBean> parseProducts(String url,Context c) throws Exception {
		List<ProductBean> data = null;
		DataLoader dataLoader = new DataLoader(c);
		InputStream inputStream = dataLoader.getData(url);
		if (inputStream == null) {
			data = null;
		} else {
			JSONObject jo = inputStream2JSONObject(inputStream);
			JSONArray ja = jo.getJSONArray("data");
			// Every element must have all eight keys, or getString throws JSONException and no
			// list is returned.
			data = new ArrayList<ProductBean>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject productObject = ja.getJSONObject(i);
				ProductBean bean = new ProductBean(
						productObject.getString("num_iid"),
						productObject.getString("title"),
						productObject.getString("pic_url"),
						productObject.getString("now_price"),
						productObject.getString("origin_price"),
						productObject.getString("discount"),
						productObject.getString("deal_num"),
						productObject.getString("status"));
				data.add(bean);
			}
		}
		return data;
	}
}
