/*
 * Immutable pair of a date string and a message text.
 */
package com.ixmerex.dazhe.vo;

/**
 * One stored message: the date it is keyed by and its text.
 */
public class MessageBean {
	private String date;
	private String msg;

	public MessageBean(String date, String msg) {
		this.date = date;
		this.msg = msg;
	}
}
