// Stand-in for the maker's base library (com.kanguo.library): registry of live screens, exit and in-app broadcasts.
package com.kanguo.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaseUtils {
	static final List<Activity> ACTIVITIES = new ArrayList<>();
	static final List<BaseFragment> FRAGMENTS = new ArrayList<>();

	/** Finishes every open activity of the app. */
	public static void requestExit(Context context) {
		for (Activity a : new ArrayList<>(ACTIVITIES)) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	static void sendBroadcast(int action) {
		for (Activity a : new ArrayList<>(ACTIVITIES)) {
			if (a instanceof BaseActivity) ((BaseActivity) a).onReceiveBroadcast(action);
		}
		for (BaseFragment f : new ArrayList<>(FRAGMENTS)) {
			f.onReceiveBroadcast(action, null);
		}
	}

	static Intent intent(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	static ProgressDialog showProgress(Context context, ProgressDialog dialog, String message) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return dialog;
		}
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			dialog.setCanceledOnTouchOutside(false);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (RuntimeException ignored) {
				// window already gone
			}
		}
	}
}
