/*
 * Turns ShareShopData into a UMWeb card and opens the share panel; the panel, the thumbnail and
 * the toasts all use the passed activity.
 */
package com.belnerel.buss.hbd.util;

import android.app.Activity;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.kanguo.library.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

	/**
	 * Shares the shop link with the shop name as title and a fixed thumbnail. WeChat, QQ and email
	 * are offered. Each callback only shows its event name.
	 */
	public static void shareData(final Activity activity, ShareShopData data) {
		// data must not be null; its share URL is the link the card opens.
		UMWeb web = new UMWeb(data.getShare_url());
		web.setTitle(data.getShop_name());
		web.setThumb(new UMImage(activity, R.drawable.ic_zhengshi));
		// The description is the same fixed text for every shop.
		web.setDescription("店铺营业额数据统计");
		// setDisplayList fixes which platforms the panel offers and in what order; nothing is
		// shown until open() runs at the end of the chain.
		new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
				SHARE_MEDIA.EMAIL).withMedia(web)
				.setCallback(new UMShareListener() {
					
					@Override
					public void onStart(SHARE_MEDIA media) {
						ToastUtils.showLongTost(activity, "onStart");
					}
					
					@Override
					public void onResult(SHARE_MEDIA media) {
						ToastUtils.showLongTost(activity, "onResult");
					}
					
					@Override
					public void onError(SHARE_MEDIA media, Throwable error) {
						ToastUtils.showLongTost(activity, "onError");
					}
					
					@Override
					public void onCancel(SHARE_MEDIA media) {
						ToastUtils.showLongTost(activity, "onCancel");
					}
				}).open();
	}
}
