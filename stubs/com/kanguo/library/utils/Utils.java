// Stand-in for the maker's base library (com.kanguo.library): small checks and a toast.
package com.kanguo.library.utils;

import android.content.Context;

import java.util.Collection;

public class Utils {
	public static void showToast(Context context, String text) {
		ToastUtil.show(context, text);
	}

	/** An 11-digit mainland mobile number starting with 1. */
	public static boolean isTel(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}

	public static boolean isArrayEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isCollectionEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}
