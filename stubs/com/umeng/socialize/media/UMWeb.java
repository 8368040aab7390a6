// Stand-in for the Umeng share SDK (com.umeng.socialize.media): plain stand-in, a shared web link.
package com.umeng.socialize.media;

public class UMWeb {
	private String title;

	/**
	 * This stub drops the URL, as it drops the thumb and description below; the library keeps all
	 * three.
	 */
	public UMWeb(String url) {
	}

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setThumb(UMImage thumb) { }
	public void setDescription(String description) { }
}
