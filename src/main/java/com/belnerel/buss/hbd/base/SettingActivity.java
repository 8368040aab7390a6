/*
 * Shows the settings screen by putting a new PersonalFragment into the activity's container during
 * initialize. The layout is set in onCreate first, so the container already exists when the
 * transaction runs.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.fragment.PersonalFragment;
import com.kanguo.library.activity.BaseFragmentActivity;

/**
 * Settings screen of the dashboards: hosts PersonalFragment.
 */
public class SettingActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void initialize() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_setting_container, new PersonalFragment())
				.commit();
	}
}
