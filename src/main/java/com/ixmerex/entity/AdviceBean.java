/*
 * Serializable holder of one carousel ad; the image and link are read through getters, while title
 * is kept without one.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One ad of the home carousel: its image, title and link.
 */
public class AdviceBean implements Serializable
{
	String pic_url = null;
	String title = null;
	String link = null;

	public AdviceBean(String pic_url, String title, String link)
	{
		super();
		this.pic_url = pic_url;
		this.title = title;
		this.link = link;
	}

	public String getPic_url()
	{
		return pic_url;
	}

	public String getLink()
	{
		return link;
	}

}
