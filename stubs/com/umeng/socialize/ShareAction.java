// Stand-in for the Umeng share SDK (com.umeng.socialize): plain stand-in; a chooser, then "no share service".
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
	private UMWeb web;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		platforms = list;
		return this;
	}

	public ShareAction withMedia(UMWeb media) {
		web = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		callback = listener;
		return this;
	}

	/**
	 * This stub shows a plain list and always reports onStart then onError, unlike the library's
	 * share board, which hands the share to the chosen platform.
	 */
	public void open() {
		String[] names = new String[platforms.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms[i] == SHARE_MEDIA.WEIXIN ? "微信" : platforms[i] == SHARE_MEDIA.QQ ? "QQ" : "邮件";
		}
		new AlertDialog.Builder(activity).setTitle(web != null ? web.getTitle() : null)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onStart(platforms[which]);
							callback.onError(platforms[which], new Throwable("no share service"));
						}
					}
				}).show();
	}
}
