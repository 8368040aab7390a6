// Stand-in for the AgentWeb library (com.just.agentweb): plain stand-in, a layout holding a WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
	V getLayout();

	T getWebView();
}
