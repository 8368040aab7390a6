/*
 * Shows the app name from resources and the installed version name read through APPUtils.
 * initialize relies on findView having already set the two TextViews.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.utils.APPUtils;

/**
 * 关于我们: app name and version.
 */
public class AboutUsActivity extends BaseActivity {

	private TextView mTvAppName;
	private TextView mTvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void findView() {
		mTvAppName = (TextView) findViewById(R.id.tv_app_name);
		mTvVersion = (TextView) findViewById(R.id.tv_version);
	}

	@Override
	protected void initialize() {
		mTvAppName.setText(R.string.app_name);
		mTvVersion.setText("版本号：" + APPUtils.getAppVersionName(this));
	}
}
