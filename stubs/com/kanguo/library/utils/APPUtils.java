// Stand-in for the maker's base library (com.kanguo.library): the app's own version.
package com.kanguo.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class APPUtils {
	private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static String getAppVersionName(Context context) {
		try {
			String name = info(context).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getAppVersionCode(Context context) {
		try {
			return info(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
