// Stand-in for the AgentWeb library (com.just.agentweb): plain stand-in, loads urls in the WebView.
package com.just.agentweb;

public interface IUrlLoader {
	void loadUrl(String url);

	void reload();
}
