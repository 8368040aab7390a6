/*
 * Share URL and shop name returned for sharing a shop.
 */
package com.belnerel.buss.hbd.bean;

/** Share link of a shop: /boss/SalesVolumeCount/share. */
public class ShareShopData {
	private String share_url;
	private String shop_name;
	public String getShare_url() {
		return share_url;
	}
	public String getShop_name() {
		return shop_name;
	}
}
