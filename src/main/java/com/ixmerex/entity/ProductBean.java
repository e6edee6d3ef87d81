/*
 * Serializable holder of one product as eight strings; saled and deal_num are stored but have no
 * getters.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One product of the home feed and the 超值购 lists, with the server's values as strings.
 */
public class ProductBean implements Serializable
{
	/**
	 * Prices and discount keep the server's text, so a caller must parse them before any
	 * arithmetic.
	 */
	String num_iid = null;
	String pic_url = null;
	String title = null;
	String now_price = null;
	String discount = null;
	String saled = null;
	String origin_price = null;
	String deal_num = null;

	/**
	 * The order here is num_iid, pic_url, title, unlike dazhe.vo.ProductBean's num_iid, title,
	 * pic_url; every parameter is a String, so a mix-up compiles.
	 */
	public ProductBean(String num_iid, String pic_url, String title, String now_price,
			String discount, String saled, String origin_price, String deal_num)
	{
		super();
		this.num_iid = num_iid;
		this.pic_url = pic_url;
		this.title = title;
		this.now_price = now_price;
		this.discount = discount;
		this.saled = saled;
		this.origin_price = origin_price;
		this.deal_num = deal_num;
	}

	public String getNum_iid()
	{
		return num_iid;
	}

	public String getPic_url()
	{
		return pic_url;
	}

	public String getTitle()
	{
		return title;
	}

	public String getNow_price()
	{
		return now_price;
	}

	public String getDiscount()
	{
		return discount;
	}

	public String getOrigin_price()
	{
		return origin_price;
	}

}
