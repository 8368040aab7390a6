/*
 * Binds one switch to the spoken-alert flag stored in AppInfo. The switch shows the stored value
 * on start, and every toggle writes the new value back at once.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.kanguo.library.activity.BaseActivity;

/**
 * 设置: turns the spoken order alerts (语音播报) on or off.
 */
public class SettingVoiceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private Switch mSwitchVoice;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_setting_voice);
	}

	@Override
	protected void findView() {
		mSwitchVoice = (Switch) findViewById(R.id.switch_voice);
	}

	@Override
	protected void initialize() {
		// The stored state is applied before the listener is attached, so setting it does not
		// cause a redundant write.
		mSwitchVoice.setChecked(AppInfo.isBeepNotice());
		mSwitchVoice.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppInfo.setBeepNotice(isChecked);
	}
}
