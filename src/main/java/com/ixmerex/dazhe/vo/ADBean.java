/*
 * Plain holder filled once by a constructor; there are no setters.
 */
package com.ixmerex.dazhe.vo;

/**
 * One ad of the 9.9 screens: its image, the page it links to, its name and, for an app's ad, the
 * app's package.
 */
public class ADBean {
	/**
	 * adLink is returned as given; no URL check is made here.
	 */
	private String adImage;
	private String adLink;
	private String adName;
	private String packageName;

	public ADBean(String adImage, String adLink, String adName, String packageName) {
		this.adImage = adImage;
		this.adLink = adLink;
		this.adName = adName;
		this.packageName = packageName;
	}

	/**
	 * For an ad that is not an app's, packageName stays null.
	 */
	public ADBean(String adImage, String adLink, String adName) {
		this.adImage = adImage;
		this.adLink = adLink;
		this.adName = adName;
	}

	public String getAdImage() {
		return adImage;
	}

	public String getAdLink() {
		return adLink;
	}

	public String getAdName() {
		return adName;
	}
}
