/*
 * Displays a web page in a WebView. The extras supply an optional title and the url, JavaScript is
 * enabled, and a WebViewClient loads clicked links in the same view.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.kanguo.library.activity.BaseActivity;

/**
 * H5页面
 */

public class H5Activity extends BaseActivity {

	private Bundle bundle;

	private TextView tittle;

	WebView mWebView;

	private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_h5_policy);
	}

	@Override
	protected void findView() {
		tittle = (TextView) super.findViewById(R.id.tvTitle);
		mWebView = (WebView) findViewById(R.id.wb);

	}

	@Override
	protected void initialize() {

		bundle = super.getIntent().getExtras();
		// With no extras the title stays as laid out and nothing is loaded.
		if (bundle == null)
			return;
		
		if(bundle.containsKey("title"))
		{
			tittle.setText(bundle.getString("title"));
		}
		
		// Without a "url" key, url keeps its initial null value.
		if (bundle.containsKey("url")) {
			url = bundle.getString("url");
		}

		mWebView.loadUrl(url);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 使其不调用系统浏览器 强制使其在webview上显示
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});


	}

}
