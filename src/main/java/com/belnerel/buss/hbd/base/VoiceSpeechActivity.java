/*
 * Shows the voice_dialog layout as a message box. The tv_info text view shows the "info" string
 * extra of the starting intent, and a later intent delivered to the running activity replaces that
 * text the same way. A click on tv_ensure finishes the activity. initialize and onNewIntent both
 * write to mTvInfo, which findView binds.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.kanguo.library.activity.BaseActivity;

public class VoiceSpeechActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTvInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState, String s) {
		setContentView(R.layout.voice_dialog);
	}

	@Override
	protected void findView() {
		mTvInfo = (TextView) findViewById(R.id.tv_info);
		findViewById(R.id.tv_ensure).setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An extra that is absent or empty leaves the current text as it is. setIntent is not
		// called here, so getIntent() still returns the first intent.
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if(bundle != null) {
			if(bundle.containsKey("info")){
				String s = bundle.getString("info");
				if(!TextUtils.isEmpty(s)){
					mTvInfo.setText(s);
				}
			}
		}

	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			if(bundle.containsKey("info")){
				String s = bundle.getString("info");
				if(!TextUtils.isEmpty(s)){
					mTvInfo.setText(s);
				}
			}
		}
	}

	/**
	 * Every click finishes the screen, whichever view sent it. Only tv_ensure is registered with
	 * this listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
