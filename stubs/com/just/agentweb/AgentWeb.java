// Stand-in for the AgentWeb library (com.just.agentweb): plain stand-in; puts a WebView in the parent and loads urls.
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
	public enum SecurityType {
		DEFAULT_CHECK, STRICT_CHECK
	}

	private final WebView webView;
	private final IUrlLoader urlLoader = new IUrlLoader() {
		@Override
		public void loadUrl(String url) {
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}

		@Override
		public void reload() {
			webView.reload();
		}
	};

	private AgentWeb(WebView webView) {
		this.webView = webView;
	}

	/**
	 * The fragment is ignored in this stub.
	 */
	public static Builder with(Fragment fragment) {
		return new Builder();
	}

	public IUrlLoader getUrlLoader() {
		return urlLoader;
	}

	/** One builder for the whole chain; the options other than parent and web layout are ignored. */
	public static class Builder {
		private ViewGroup parent;
		private ViewGroup.LayoutParams params;
		private IWebLayout webLayout;

		public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
			this.parent = parent;
			this.params = params;
			return this;
		}

		public Builder useDefaultIndicator(int color, int heightDp) {
			return this;
		}

		public Builder setWebLayout(IWebLayout webLayout) {
			this.webLayout = webLayout;
			return this;
		}

		public Builder setSecurityType(SecurityType type) {
			return this;
		}

		public Builder interceptUnkownUrl() {
			return this;
		}

		public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
			return this;
		}

		public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
			return this;
		}

		public Builder createAgentWeb() {
			return this;
		}

		public Builder ready() {
			return this;
		}

		public AgentWeb go(String url) {
			// Needs setWebLayout first, or this throws NullPointerException; real AgentWeb builds
			// its own WebView without one.
			WebView web = webLayout.getWebView();
			parent.addView(webLayout.getLayout(), params);
			web.setWebViewClient(new WebViewClient());
			AgentWeb agentWeb = new AgentWeb(web);
			agentWeb.getUrlLoader().loadUrl(url);
			return agentWeb;
		}
	}
}
