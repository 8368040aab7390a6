// Stand-in for the maker's base library (com.kanguo.library): info log tagged with the caller's class.
package com.kanguo.library.utils;

import android.util.Log;

public class LogUtil {
	public static void info(Class<?> cls, String msg) {
		Log.i(cls.getSimpleName(), msg);
	}
}
