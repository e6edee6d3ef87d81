/*
 * Holds one app's values exactly as the constructor gets them; nothing is parsed, so app_switch
 * and app_points stay strings.
 */
package com.ixmerex.dazhe.vo;

/**
 * One recommended app: its id, name, description, package, download URL, image, switch and points.
 */
public class AppBean {
	private String app_id;
	private String app_name;
	private String app_description;
	private String app_packagename;
	private String app_url;
	private String app_image;
	private String app_switch;
	private String app_points;

	/**
	 * All eight parameters are strings, so the compiler cannot catch two of them swapped; keep the
	 * order of the fields.
	 */
	public AppBean(String app_id, String app_name, String app_description,
			String app_packagename, String app_url, String app_image, String app_switch,
			String app_points) {
		this.app_id = app_id;
		this.app_name = app_name;
		this.app_description = app_description;
		this.app_packagename = app_packagename;
		this.app_url = app_url;
		this.app_image = app_image;
		this.app_switch = app_switch;
		this.app_points = app_points;
	}
}
