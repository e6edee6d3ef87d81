/*
 * Gathers the HTTP endpoints the app requests or opens, as public static strings. Some are built
 * by concatenating fixAppidPath or fixAppversionPath. Many end in an open query parameter such as
 * cid=, id=, q=, time= or page=, or in a bare ?, so callers append the value or query string
 * before requesting.
 */
package com.ixmerex.dazhe.util;

public class HttpUrl {

	/**
	 * The URLs below copy these values when the class is initialized. Changing either field later
	 * therefore does not update jiFengQiang, newAdPath, pItem, shopping_search_path or moreApp.
	 */
	public static String fixAppversionPath = "620";
	public static String fixAppidPath = "2";
	
	//集封抢接口
	public static String jiFengQiang = "http://api.deals-a.example/sx/staff-a/jiekou/jifenqiang_switch/jifenqiang.php?app_id="+fixAppidPath+"&app_version="+fixAppversionPath;
	//某些活动接口
	public static String huodongPath = "http://api.deals-a.example/sx/staff-a/h5gai/xj_html_huodong/xj_html_huodong.php";
	//某个活动专题接口
	public static String adPath = "http://discount.vendor.example/staff-b/view/spzt_json.php";
	//新活动专题接口
	public static String newAdPath = "http://cloud.vendor.example/yunying/zhuanti.php?sche=jkjby&app_version=3.0.0&app_channel=baidu&app_id="+fixAppidPath+"&app_oid=";
	//某个活动的详细页接口
	public static String adBPath = "http://discount.vendor.example/jkjby/view/staff-c/api/show.php";
	/**
	 * Ends in id=, with fixAppidPath and fixed channel and version labels already in the query, so
	 * only the item id is appended.
	 */
	public static String pItem =  "http://cloud.vendor.example/goto/item.php?app_id="+fixAppidPath+"&sche=ceshi&app_version=Andorid3.0.0&app_channel=baidu&id=";
	//指的买接口
	public static String top_path = "http://api.deals-a.example/sx/staff-a/xjbd/qita/sptiqu/xj_json_gai.php";
	public static String zhideimai_path = "http://api.deals-a.example/sx/staff-a/jiekou/chaozhigou/zhidemai_show.php";
	/**
	 * today_path and value_path end in cid=, so callers append that parameter's value.
	 */
	public static String today_path = "http://list.vendor.example/jkjby/view/list_api.php?cid=";
	public static String value_path = "http://discount.vendor.example/jkjby/view/tmzk19_9_api.php?cid=";// 民生接口
	public static String tuijian_path = "http://api.deals-a.example/sx/staff-a/xjbd/showjson.php";

	//闪烁
	public static String ad_blinking_download_url1 = "http://downloads.partner-one.example/download/miaosha.apk?v=1";
	/**
	 * Both point straight at .apk files rather than at an endpoint returning data.
	 */
	public static String ad_blinking_download_url2 = "http://downloads.partner-two.example/calendar-wnl_channel_18.apk";
	
	//明日预告
	public static String tomorrow_path = "http://list.vendor.example/jkjby/view/tomorrow_api.php";
	//商城
	public static String store_path = "http://test.vendor.example/soft/shop/api/get_shops.php?";
	/**
	 * store_path and store_product_path end in ?, so the caller appends the whole query string.
	 */
	public static String store_product_path = "http://test.vendor.example/soft/shop/api/get_shop_items.php?";
	//商品分类（右）
	public static String shopping_cat_path = "http://discount.vendor.example/jkjby/view/staff-b_aitaobao_menu_ipotile.php";
	/**
	 * Ends in page= with pagesize=20 fixed in the query, so only the page number is appended.
	 */
	public static String shopping_product_path = "http://discount.vendor.example/jkjby/view/staff-b_aitaobao_menu_ipo.php?pagesize=20&page=";
	//搜索
	public static String shopping_search_path = "http://cloud.vendor.example/searchtb/search.php?app_id="+fixAppidPath+"&sche=jkj&q=";
	//搜索联想
	public static String shopping_search_suggest_path = "http://api.vendor.example/wotaotao/web/suggest_api.php?q=";
	//搜索排行
	public static String shopping_search_ph_path = "http://discount.vendor.example/jkjby/view/staff-c/get_data/ph/ph1.php";
	//搜索看了还看
	public static String shopping_search_like_path = "http://cloud.vendor.example/items/mainkey.php?number=2&id=";
	//商品分类
	public static String shopping_cat_left_path = "http://list.vendor.example/jkjby/view/top_taobao_menu_api.php";
	public static String shopping_cat_left_product_path = "http://test.vendor.example/soft/search.php?tab=mall&q=";
	/**
	 * Page 1 and limit 50 are fixed in the query, so this URL is requested as it stands.
	 */
	public static String store_top50_path = "http://cloud.vendor.example/outdata/data.php?page=1&limit=50";
	public static String store_top3_path = "http://discount.vendor.example/jkjby/view/tmzk_menu_api_tuijian.php";
	/**
	 * Ends in c3_id=, whose value the caller appends.
	 */
	public static String store_ch_product_path = "http://discount.vendor.example/smzdm/view/smzdm_items.php?c3_id=";
	
	//tttjPath
	public static String store_tuijian = "http://api.deals-a.example/sx/staff-a/tttj/tuijian/tuijian_index.php?";
	/**
	 * Every URL in this group except store_shiyuan ends in ?, so callers append their own query.
	 */
	public static String store_tejia = "http://api.deals-a.example/sx/staff-a/tttj/tttj_moblie/tttj_index.php?";
	public static String store_shiyuan = "http://api.deals-a.example/sx/staff-a/tttj/tttj_moblie/tttj_ten.php";
	public static String store_qingcang = "http://api.deals-a.example/sx/staff-a/tttj/chaonv/chaonv_index.php?";
	public static String store_chongzhi = "http://api.deals-a.example/sx/staff-a/tttj/chongzhi/chongzhi.php?";
	public static String store_caipiao = "http://api.deals-a.example/sx/staff-a/tttj/caipiao/caipiao.php?";
	public static String store_meizhuang = "http://api.deals-a.example/sx/staff-a/tttj/jumeizhuang/meizhuang_index.php?";
	public static String store_muying = "http://api.deals-a.example/sx/staff-a/tttj/muyin/muyin_index.php?";
	//我
	public static String me_tmall_login = "http://h5.m.taobao.com/my/index.htm#!myTaobao";
	/**
	 * These and me_tmall_login point at mobile web pages with # fragments or .htm paths, not at
	 * .php data endpoints.
	 */
	public static String me_book_path = "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
	public static String me_logistics_path = "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
	public static String me_shopping_cart_path = "http://h5.m.taobao.com/cart/index.htm#cart";
	public static String me_history_product_path = "http://my.m.taobao.com/view_items.htm";
	// 更多
	public static String moreApp = "http://cloud.vendor.example/yunying/applist.php?app_id=" + fixAppidPath + "&app_version=Android4.0.0&app_channel=baidu";
	//秒杀and品牌
	public static String mingpin = "http://api.deals-a.example/zkb/api/ju_taobao.php?jid=5";
	public static String remai = "http://api.deals-a.example/zkb/api/ju_taobao.php?jid=0";
	/**
	 * xianshi_time and xianshi_data end in time=, whose value the caller appends. mingpin and
	 * remai differ only in their jid value.
	 */
	public static String xianshi_time = "http://api.deals-b.example/zkb/api/zhekoubao.php?model=miaosha_cate&time=";
	public static String xianshi_data = "http://api.deals-b.example/zkb/api/zhekoubao.php?model=miaosha_data&time=";
}
