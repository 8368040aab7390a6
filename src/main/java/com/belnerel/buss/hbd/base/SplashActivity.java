/*
 * Decides only on the stored user id, with no network check. The splash never sets a layout, and
 * it finishes right after starting the next screen, so it never stays in the back stack.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnerel.buss.hbd.db.AppInfo;
import com.kanguo.library.activity.BaseActivity;

/**
 * 启动页: opens the main screen when a session is stored, else the login screen, passing its own
 * extras (e.g. "info" from the push receiver) on.
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void initialize() {
		Intent intent = new Intent(this, TextUtils.isEmpty(AppInfo.getUserId())
				? LoginActivity.class : MainActivity.class);
		Bundle extras = getIntent().getExtras();
		// getExtras() is null when the launching intent carried no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		finish();
	}
}
