/*
 * Serializable row holder; list is a raw List, so readers cast its items, and type has no getter.
 */
package com.ixmerex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the home feed: up to three ProductBean.
 */
public class Product3Bean implements Serializable
{
	int type = 0;
	List list = null;

	public Product3Bean(int type, List list)
	{
		super();
		this.type = type;
		this.list = list;
	}

	public List getList()
	{
		return list;
	}

}
