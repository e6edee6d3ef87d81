/*
 * Each fetch method downloads a URL through DataService.getByteArrayDataFromServer, turns the
 * bytes into text with the platform default charset and passes it to the matching DataService
 * parser. getJkj, getProductInfoBean, getZhuanTi, getJkjBean and getCaidan skip parsing and return
 * null when the download yields no bytes. getAdvices, getKeywords, getTttjAndZkbId and getJkjId
 * pass a null string on to the parser, so on a failed download they return whatever that parser
 * gives for null. getVerName reads the installed package's version name, and no method keeps state
 * between calls.
 */
package com.ixmerex.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.CaidanListBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.ProductInfoBean;
import com.ixmerex.entity.TotalProductBean;

import java.util.List;

/**
 * 类:主程序中的数据提供
 */
public class Source {

	// 根据地址获取每日JkjBean
	public static List<JkjBean> getJkj(String urlString) {
		// Stays null, and is returned as null, when the download gives no bytes.
		List<JkjBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(urlString);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseJkj(s);
		}
		return mdata;
	}

	/**
	 * 解析JSON格式数据
	 * 
	 * @param urlString
	 * @return ProductInfoBean
	 * @throws Exception
	 */
	public static ProductInfoBean getProductInfoBean(String urlString)
			throws Exception {
		ProductInfoBean mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(urlString);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.getProductInfoBean(s);
		}
		return mdata;
	}

	// 获取焦点图
	public static List<AdviceBean> getAdvices(String Url) {
		byte[] data = DataService.getByteArrayDataFromServer(Url);
		// A failed download becomes a null string passed to the parser rather than an early
		// return.
		String s = data != null ? new String(data) : null;
		return DataService.parseAdvice(s);
	}

	// 获取defaltwords
	public static List<List> getKeywords(String Url) {
		byte[] data = DataService.getByteArrayDataFromServer(Url);
		String s = data != null ? new String(data) : null;
		return DataService.parseKeywords(s);
	}

	// 根据服务器的URL地址，获取天天特价和折扣宝的JSON类型数据并进行解析
	public static List<FenleiBean> getTttjAndZkbId(String url) {
		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = data != null ? new String(data) : null;
		return DataService.parseTttjAndZkbId(s);
	}

	// 根据服务器的URL地址，从服务器获取分类中的每日惊款机的id
	public static List<FenleiBean> getJkjId(String url) {
		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = data != null ? new String(data) : null;
		return DataService.parseJkjId(s);
	}

	// 根据地址获取超值购数据
	public static TotalProductBean getZhuanTi(String urlString) {
		TotalProductBean mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(urlString);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseZhuanTi(s);
		}
		return mdata;
	}

	// 根据地址获取每日JkjBean
	public static List<JkjBean> getJkjBean(String urlString) {
		List<JkjBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(urlString);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseJkjBean(s);
		}
		return mdata;
	}

	// 根据服务器的URL地址，获取菜单的JSON类型数据并进行解析
	public static List<CaidanListBean> getCaidan(String urlString) {
		List<CaidanListBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(urlString);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseCaidan(s);
		}
		return mdata;
	}

	// 获取当前的版本号
	public static String getVerName(Context context) {
		// Any failure during the lookup is swallowed, so the result is then null.
		String verName = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// versionName comes from the package info of this app, looked up by its own package
			// name with no extra flags.
			verName = info.versionName;

		} catch (Exception e) {
		}
		return verName;
	}

}
