/*
 * Holder for one time slot; title, cid and position are fixed at construction, while flag starts
 * at 0 and is the only field a caller changes.
 */
package com.ixmerex.dazhe.vo;

/**
 * One time slot of the flash sale: its title, its id and the position of the run it belongs to,
 * and flag 1 while it is the selected one.
 */
public class ZhaoyizhaoTupianBean {
	private String title;
	private String cid;
	private int position;
	private int flag = 0;

	public ZhaoyizhaoTupianBean(String title, String cid, int position) {
		this.title = title;
		this.cid = cid;
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getCid() {
		return cid;
	}

	public int getPosition() {
		return position;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
