/*
 * Serializable holder pairing the server's is_end string with the product groups that
 * DataService.getProductInfoBean builds, three products per group except possibly the last.
 */
package com.ixmerex.entity;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean implements Serializable
{
	String is_end = null;
	List<Product3Bean> list = null;

	public ProductInfoBean()
	{
		super();
	}

	public ProductInfoBean(String is_end, List<Product3Bean> list)
	{
		super();
		this.is_end = is_end;
		this.list = list;
	}

	public String getIs_end()
	{
		return is_end;
	}

	public void setIs_end(String is_end)
	{
		this.is_end = is_end;
	}

	public List<Product3Bean> getList()
	{
		return list;
	}

	public void setList(List<Product3Bean> list)
	{
		this.list = list;
	}

}
