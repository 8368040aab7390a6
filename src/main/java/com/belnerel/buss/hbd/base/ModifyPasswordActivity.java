/*
 * Reuses BackPasswordActivity's form for a logged-in boss. It puts the stored boss type into the
 * intent before the parent's initialize runs, then fills in the mobile field and locks it.
 */
package com.belnerel.buss.hbd.base;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;

/**
 * 修改密码: BackPasswordActivity for the logged-in boss, with the stored mobile and boss type.
 */
public class ModifyPasswordActivity extends BackPasswordActivity {

	@Override
	protected void initialize() {
		((TextView) findViewById(R.id.tv_title)).setText("修改密码");
		// BackPasswordActivity reads boss_type from the extras.
		getIntent().putExtra("boss_type", AppInfo.getBossType());
		super.initialize();
		String mobile = AppInfo.getMobile();
		// With no stored mobile, the field stays empty and editable.
		if (!TextUtils.isEmpty(mobile)) {
			EditText mobileEt = (EditText) findViewById(R.id.mobile_et);
			mobileEt.setText(mobile);
			mobileEt.setEnabled(false);
		}
	}
}
