/*
 * Lets the WeChat SDK parse the launching intent, which calls onResp with the pay result. A
 * successful payment sends the broadcast, and every answer closes the screen.
 */
package com.belnerel.buss.hbd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.kanguo.library.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's SDK hands its pay answer to this screen. A paid answer is broadcast in the app as 993,
 * which the pay screen waits for; then this screen closes, whatever the answer.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent reads the SDK data carried by the intent and calls onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void initialize() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() on the newest intent when the screen is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is WeChat's success code; failed pay answers and other response types send
		// nothing.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
			sendBroadcast(993);
		}
		finish();
	}
}
