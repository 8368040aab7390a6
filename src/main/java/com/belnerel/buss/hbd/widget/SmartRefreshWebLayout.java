/*
 * Supplies AgentWeb with a SmartRefreshLayout as the page container and the WebView inside it;
 * both are made once in the constructor and returned by the getters.
 */
package com.belnerel.buss.hbd.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * AgentWeb 的网页布局：下拉刷新布局中放一个 WebView
 */
public class SmartRefreshWebLayout implements IWebLayout<WebView, SmartRefreshLayout> {
	private final SmartRefreshLayout mSmartRefreshLayout;
	private final WebView mWebView;

	public SmartRefreshWebLayout(Activity activity) {
		mSmartRefreshLayout = new SmartRefreshLayout(activity);
		mWebView = new WebView(activity);
		// -1 by -1 is MATCH_PARENT both ways, so the WebView fills the refresh layout.
		mSmartRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(-1, -1));
	}

	@Override
	public SmartRefreshLayout getLayout() {
		return mSmartRefreshLayout;
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}
}
