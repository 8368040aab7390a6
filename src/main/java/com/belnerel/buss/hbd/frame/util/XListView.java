/*
 * Only a nesting type for the listener; implementors reload in onRefresh and fetch further items
 * in onLoadMore.
 */
package com.belnerel.buss.hbd.frame.util;

/**
 * Holds the refresh/load-more listener interface the list screens implement (no list view of
 * this kind is ever shown).
 */
public class XListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
