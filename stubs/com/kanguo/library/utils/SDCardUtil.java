// Stand-in for the maker's base library (com.kanguo.library): external storage path.
package com.kanguo.library.utils;

import android.content.Context;
import android.os.Environment;

public class SDCardUtil {
	public static String getSDCardPath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
