/*
 * Serializable holder of one menu entry; title and image have getters, while cid, being
 * package-private, is read only from inside this package.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One sub-category of the side menu: its id, title and image.
 */
public class CaidanBean implements Serializable
{
	String cid = null;
	String title = null;
	String img_src = null;

	public CaidanBean(String cid, String title, String img_src)
	{
		super();
		this.cid = cid;
		this.title = title;
		this.img_src = img_src;
	}

	public String getTitle()
	{
		return title;
	}

	public String getImg_src()
	{
		return img_src;
	}
}
