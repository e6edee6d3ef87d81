/*
 * Holder for one product of the 9.9 screens, filled by one of three constructors for three shapes
 * of server data; any field a constructor does not take stays null. Prices and discounts stay
 * strings as the server sent them. Being Serializable, it can travel in an Intent extra or a
 * Bundle. A second product is added afterwards through the "2" setters. Note that
 * com.ixmerex.entity.ProductBean has the same simple name, so imports must pick the right one.
 */
package com.ixmerex.dazhe.vo;

import java.io.Serializable;

/**
 * One product of the 9.9 screens. A list row may hold a second product in the "2" fields, with
 * is2 set.
 */
public class ProductBean implements Serializable {
	/**
	 * Fields of the first product; which of them are filled depends on the constructor used.
	 */
	private String num_iid;
	private String title;
	private String pic_url;
	private String now_price;
	private String origin_price;
	private String discount;
	private String start_discount;
	private String is_onsale;
	private String total_love_number;
	private String deal_num;
	private String status;
	private String sold;
	private String time;
	private String type;
	private String content;
	private String more;
	private String source;

	/**
	 * Fields of the row's second product, null until the setters fill them.
	 */
	private String num_iid2;
	private String title2;
	private String pic_url2;
	private String now_price2;
	private String origin_price2;
	private String discount2;
	private String start_discount2;
	private String is_onsale2;
	private String total_love_number2;
	private boolean is2 = false;

	/**
	 * Shape with start discount, on-sale flag and love count; deal_num, status, sold and the rest
	 * stay null.
	 */
	public ProductBean(String num_iid, String title, String pic_url, String now_price,
			String origin_price, String discount, String start_discount, String is_onsale,
			String total_love_number) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.start_discount = start_discount;
		this.is_onsale = is_onsale;
		this.total_love_number = total_love_number;
	}

	/**
	 * Shape with deal count and status. It differs from the nine-argument one only by arity, and
	 * every parameter is a String, so a wrong argument order compiles without error.
	 */
	public ProductBean(String num_iid, String title, String pic_url, String now_price,
			String origin_price, String discount, String deal_num, String status) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.deal_num = deal_num;
		this.status = status;
	}

	/**
	 * Shape with sold count, time, type, content, more and source; discount stays null here, so
	 * getDiscount returns null for such a product.
	 */
	public ProductBean(String num_iid, String title, String pic_url, String now_price,
			String origin_price, String sold, String time, String type, String content,
			String more, String source) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.sold = sold;
		this.time = time;
		this.type = type;
		this.content = content;
		this.more = more;
		this.source = source;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDeal_num() {
		return deal_num;
	}

	public String getStatus() {
		return status;
	}

	public String getSold() {
		return sold;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getMore() {
		return more;
	}

	public String getNum_iid2() {
		return num_iid2;
	}

	public String getTitle2() {
		return title2;
	}

	public String getPic_url2() {
		return pic_url2;
	}

	public String getNow_price2() {
		return now_price2;
	}

	public String getOrigin_price2() {
		return origin_price2;
	}

	public String getDiscount2() {
		return discount2;
	}

	/**
	 * False until setIs2(true); check it before reading the "2" getters, which otherwise return
	 * null.
	 */
	public boolean isIs2() {
		return is2;
	}

	public void setNum_iid2(String num_iid2) {
		this.num_iid2 = num_iid2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setPic_url2(String pic_url2) {
		this.pic_url2 = pic_url2;
	}

	public void setNow_price2(String now_price2) {
		this.now_price2 = now_price2;
	}

	public void setOrigin_price2(String origin_price2) {
		this.origin_price2 = origin_price2;
	}

	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}

	public void setStart_discount2(String start_discount2) {
		this.start_discount2 = start_discount2;
	}

	public void setIs_onsale2(String is_onsale2) {
		this.is_onsale2 = is_onsale2;
	}

	public void setTotal_love_number2(String total_love_number2) {
		this.total_love_number2 = total_love_number2;
	}

	public void setIs2(boolean is2) {
		this.is2 = is2;
	}
}
