// Stand-in for the maker's base library (com.kanguo.library): short and long toasts (names as the library spells them).
package com.kanguo.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showShorTost(Context context, String text) {
		ToastUtil.show(context, text);
	}

	public static void showLongTost(Context context, String text) {
		if (context != null) Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_LONG).show();
	}

	public static void showLongTost(Context context, int resId) {
		if (context != null) Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
