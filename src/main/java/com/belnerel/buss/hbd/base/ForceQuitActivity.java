/*
 * Shows a forced-logout dialog. The stored user is cleared as soon as it opens, and the back key
 * is swallowed so the dialog cannot be dismissed. The certain button calls requestExit, opens
 * LoginActivity with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP, and finishes.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.db.AppInfo;
import com.kanguo.library.activity.BaseActivity;

/**
 * 强制退出
 */
public class ForceQuitActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.exit_dialog);
	}

	@Override
	protected void findView() {
		super.findViewById(R.id.certain).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		MainApplication.user = null;
		AppInfo.setUserId(null);
	}

	/**
	 * Other keys return false without reaching super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		return (keyCode == KeyEvent.KEYCODE_BACK);
	}

	@Override
	public void onClick(View v) {
		requestExit();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
