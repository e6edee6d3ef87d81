/*
 * Holder for one category; name and cid are fixed, and flag is the only field that changes after
 * construction.
 */
package com.ixmerex.dazhe.vo;

/**
 * One category of the 9.9 screens: its name and id, and flag 1 while it is the selected one.
 */
public class CatBean {
	private String name;
	private String cid;
	private int flag = 0;

	public CatBean(String name, String cid) {
		this.name = name;
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
