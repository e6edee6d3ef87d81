/*
 * Pairs the end marker with the page's products; readers should test getIs_end with equals against
 * "0" before calling getList.
 */
package com.ixmerex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a 超值购 list. is_end keeps the server's raw string; list is null when is_end is not "0".
 */
public class TotalProductBean implements Serializable
{
	String is_end = null;
	List<ProductBean> list = null;

	public TotalProductBean(String is_end, List<ProductBean> list)
	{
		super();
		this.is_end = is_end;
		this.list = list;
	}

	public String getIs_end()
	{
		return is_end;
	}

	public List<ProductBean> getList()
	{
		return list;
	}

}
