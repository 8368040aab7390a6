// Stand-in for the maker's base library (com.kanguo.library): template base of the app's support fragments.
package com.kanguo.library.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	private View mRoot;
	private ProgressDialog mLoadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseUtils.FRAGMENTS.add(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = onCreateView(inflater, container, savedInstanceState, getTag());
		findView();
		initialize();
		return mRoot;
	}

	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag);

	protected abstract void findView();

	protected abstract void initialize();

	@Override
	public void onDestroy() {
		BaseUtils.FRAGMENTS.remove(this);
		BaseUtils.dismiss(mLoadingDialog);
		super.onDestroy();
	}

	public View findViewById(int id) {
		return mRoot == null ? null : mRoot.findViewById(id);
	}

	public void startIntent(Class<?> cls) {
		startIntent(cls, null);
	}

	public void startIntent(Class<?> cls, Bundle extras) {
		startActivity(BaseUtils.intent(getActivity(), cls, extras));
	}

	public void showLoadingProgressDialog() {
		mLoadingDialog = BaseUtils.showProgress(getActivity(), mLoadingDialog, "加载中...");
	}

	public void dismissProgressDialog() {
		BaseUtils.dismiss(mLoadingDialog);
	}

	public void requestExit() {
		BaseUtils.requestExit(getActivity());
	}

	protected void onReceiveBroadcast(int action, Bundle bundle) {
	}
}
