// Stand-in for the maker's base library (com.kanguo.library): template base of the app's plain activities.
package com.kanguo.library.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
	private ProgressDialog mLoadingDialog;
	private ProgressDialog mMyDialog;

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
		BaseUtils.dismiss(mMyDialog);
		super.onDestroy();
	}

	public void startIntent(Class<?> cls) {
		startIntent(cls, null);
	}

	public void startIntent(Class<?> cls, Bundle extras) {
		startActivity(BaseUtils.intent(this, cls, extras));
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void showLoadingProgressDialog() {
		mLoadingDialog = BaseUtils.showProgress(this, mLoadingDialog, "加载中...");
	}

	public void dismissProgressDialog() {
		BaseUtils.dismiss(mLoadingDialog);
	}

	public void showMyProgressDialog() {
		mMyDialog = BaseUtils.showProgress(this, mMyDialog, "请稍候...");
	}

	public void dismissMyProgressDialog() {
		BaseUtils.dismiss(mMyDialog);
	}

	public void requestExit() {
		BaseUtils.requestExit(this);
	}

	/** Delivers action to every live BaseActivity and BaseFragment. */
	public void sendBroadcast(int action) {
		BaseUtils.sendBroadcast(action);
	}

	protected void onReceiveBroadcast(int action) {
	}
}
