// Stand-in for the maker's base library (com.kanguo.library): template base of the app's support-fragment activities.
package com.kanguo.library.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseUtils.ACTIVITIES.add(this);
		onCreate(savedInstanceState, getClass().getSimpleName());
		findView();
		initialize();
	}

	protected abstract void onCreate(Bundle savedInstanceState, String tag);

	protected abstract void findView();

	protected abstract void initialize();

	@Override
	protected void onDestroy() {
		BaseUtils.ACTIVITIES.remove(this);
		BaseUtils.dismiss(mLoadingDialog);
		super.onDestroy();
	}

	public void startIntent(Class<?> cls) {
		startIntent(cls, null);
	}

	public void startIntent(Class<?> cls, Bundle extras) {
		startActivity(BaseUtils.intent(this, cls, extras));
	}

	public void showLoadingProgressDialog() {
		mLoadingDialog = BaseUtils.showProgress(this, mLoadingDialog, "加载中...");
	}

	public void dismissProgressDialog() {
		BaseUtils.dismiss(mLoadingDialog);
	}

	public void requestExit() {
		BaseUtils.requestExit(this);
	}

	/** Delivers action to every live BaseActivity and BaseFragment. */
	public void sendBroadcast(int action) {
		BaseUtils.sendBroadcast(action);
	}
}
