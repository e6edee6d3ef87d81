/*
 * Serializable holder of one 9.9 product as nine strings; only title, picture, prices and discount
 * have getters, and the rest are read within this package.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One product of the 9.9 list, with the server's values as strings.
 */
public class JkjBean implements Serializable
{
	String num_iid = null;
	String title = null;
	String pic_url = null;
	String origin_price = null;
	String now_price = null;
	String discount = null;
	String start_discount = null;
	String is_vip_price = null;
	String is_onsale = null;

	/**
	 * Parameter order puts origin_price before now_price; all are strings, so a swap compiles
	 * unnoticed.
	 */
	public JkjBean(String num_iid, String title, String pic_url, String origin_price,
			String now_price, String discount, String start_discount, String is_vip_price,
			String is_onsale)
	{
		super();
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.discount = discount;
		this.start_discount = start_discount;
		this.is_vip_price = is_vip_price;
		this.is_onsale = is_onsale;
	}

	public String getTitle()
	{
		return title;
	}

	public String getPic_url()
	{
		return pic_url;
	}

	/**
	 * Returned as the server's string; a caller doing arithmetic must parse it first.
	 */
	public String getOrigin_price()
	{
		return origin_price;
	}

	public String getNow_price()
	{
		return now_price;
	}

	public String getDiscount()
	{
		return discount;
	}

}
