/*
 * Serializable holder of one favourite; id and pic_url have getters, while product_url is kept and
 * reachable only from this package.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One stored favourite: the item's id, picture and page.
 */
public class ShoucangBean implements Serializable
{
	String id = null;
	String pic_url = null;
	String product_url = null;

	public ShoucangBean(String id, String pic_url, String product_url)
	{
		super();
		this.id = id;
		this.pic_url = pic_url;
		this.product_url = product_url;
	}

	public String getId()
	{
		return id;
	}

	public String getPic_url()
	{
		return pic_url;
	}

}
