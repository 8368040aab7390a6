// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): plain stand-in, the layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
	/**
	 * The library's interface declares far more methods.
	 */
	RefreshLayout finishRefresh();
}
