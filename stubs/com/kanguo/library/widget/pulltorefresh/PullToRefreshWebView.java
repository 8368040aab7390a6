// Stand-in for the maker's base library (com.kanguo.library): pull-to-refresh WebView; a pull reloads the page.
package com.kanguo.library.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
	private LoadingState mLoadingState = LoadingState.RESET;

	public enum LoadingState {
		RESET, LOADING
	}

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebView webView = getRefreshableView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mLoadingState = LoadingState.LOADING;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingState = LoadingState.RESET;
				onRefreshComplete();
			}
		});
		setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				reload();
			}
		});
	}

	@Override
	protected WebView createRefreshableView(Context context) {
		return new WebView(context);
	}

	public void loadUrl(String url) {
		getRefreshableView().loadUrl(url);
	}

	public void reload() {
		getRefreshableView().reload();
	}

	public void destroy() {
		WebView webView = getRefreshableView();
		webView.stopLoading();
		removeView(webView);
		webView.destroy();
	}

	/** LOADING between the page's start and finish. */
	public LoadingState getLoadingState() {
		return mLoadingState;
	}

	/** Skips the refresh of the page being loaded (used before going back): state and pull are reset at once. */
	public void setIsSkip() {
		mLoadingState = LoadingState.RESET;
		onRefreshComplete();
	}
}
