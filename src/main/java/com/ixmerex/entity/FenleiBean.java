/*
 * Serializable title and id pair; both fields are package-private and have no getters.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One category: its title and its id.
 */
public class FenleiBean implements Serializable
{
	String title = null;
	String id = null;

	public FenleiBean(String title, String id)
	{
		super();
		this.title = title;
		this.id = id;
	}

}
