/*
 * Lets show() and a tap control the visibility of an existing layout view; the tap forwards to the
 * OnRefurbishClick given by setRefurbish, which must be set before the view can be tapped.
 */
package com.belnerel.buss.hbd.view;

import android.content.Context;
import android.view.View;

/**
 * 无网络提示：包住布局里已有的视图，show() 显示；点击后隐藏并通知重新加载
 */
public class NoNetworkView {

	public interface OnRefurbishClick {
		void onRefurbishClick();
	}

	private final View root;
	private OnRefurbishClick refurbish;

	public NoNetworkView(Context context, View root) {
		this.root = root;
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding comes before the callback, so a reload that fails again can call show()
				// to bring the view back.
				v.setVisibility(View.GONE);
				refurbish.onRefurbishClick();
			}
		});
	}

	public void setRefurbish(OnRefurbishClick refurbish) {
		this.refurbish = refurbish;
	}

	public void show() {
		root.setVisibility(View.VISIBLE);
	}
}
