/*
 * Shows the shop's logo and account details as read from AppInfo, without any network request.
 * Each text field shows "未设置" when its stored value is null or empty, so a shop with nothing
 * configured still gets a filled screen.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.bumptech.glide.Glide;
import com.kanguo.library.activity.BaseActivity;

/**
 * 店铺设置: the shop details stored in AppInfo.
 */
public class ShopManage extends BaseActivity {

	private ImageView mIvLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_shop_manage);
	}

	@Override
	protected void findView() {
		mIvLogo = (ImageView) findViewById(R.id.iv_shop_logo);
	}

	@Override
	protected void initialize() {
		// If the logo fails to load, Glide shows the bundled default logo instead.
		Glide.with(this).load(AppInfo.getShopLogo())
				.error(R.drawable.shop_logo_default)
				.into(mIvLogo);
		show(R.id.tv_shop_name, AppInfo.getName());
		show(R.id.tv_shop_mobile, AppInfo.getMobile());
		show(R.id.tv_shop_url, AppInfo.getShopUrl());
		show(R.id.tv_wx_account, AppInfo.getWxAccount());
		show(R.id.tv_zfb_account, AppInfo.getZfbAccount());
		show(R.id.tv_bank_account, AppInfo.getBankAccount());
	}

	/**
	 * Looks the view up by id on each call, so id must name a TextView in activity_shop_manage.
	 */
	private void show(int id, String value) {
		((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? "未设置" : value);
	}
}
