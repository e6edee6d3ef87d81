/*
 * Not Serializable, unlike the other menu holders; childs is a List<Object>, so a reader casts
 * each child to the type the menu put in.
 */
package com.ixmerex.entity;

import java.util.List;

/**
 * One group of the side menu's expandable list: its title and its children.
 */
public class TreeNode
{
	String parent = null;
	List<Object> childs = null;

	public TreeNode(String parent, List<Object> childs)
	{
		super();
		this.parent = parent;
		this.childs = childs;
	}

	public String getParent()
	{
		return parent;
	}

	public List<Object> getChilds()
	{
		return childs;
	}
}
