/*
 * Pairs one group title with its list of CaidanBean; getTitle returns the key field, and getList
 * returns the list it was built with.
 */
package com.ixmerex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the side menu: its title (the server's key) and its sub-categories.
 */
public class CaidanListBean implements Serializable
{
	String key = null;
	List<CaidanBean> list = null;

	public CaidanListBean(String key, List<CaidanBean> list)
	{
		super();
		this.key = key;
		this.list = list;
	}

	public String getTitle()
	{
		return key;
	}

	public List<CaidanBean> getList()
	{
		return list;
	}
}
