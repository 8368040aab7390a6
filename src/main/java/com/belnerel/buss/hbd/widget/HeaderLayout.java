/*
 * A plain LinearLayout with only the XML constructor, so it is made by inflating layouts.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 首页头部容器
 */
public class HeaderLayout extends LinearLayout {

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
