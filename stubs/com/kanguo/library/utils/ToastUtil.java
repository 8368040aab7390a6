// Stand-in for the maker's base library (com.kanguo.library): short toasts.
package com.kanguo.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, int resId) {
		if (context != null) Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String text) {
		if (context != null) Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
	}
}
