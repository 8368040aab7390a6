/*
 * Sets up the application at start. It stores the instance for getInstance() and builds the
 * validation rules from the stored text. It restores the logged-in user. It also counts started
 * activities so that AppInfo's foreground flag follows whether any screen of the app is visible.
 */
package com.belnerel.buss.hbd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.ValidateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The application: holds the logged-in user, the input validation rules and the foreground state.
 */
public class MainApplication extends Application {
	private static MainApplication instance;
	public static User user;
	public ValidateUtils validateUtils;
	/**
	 * Number of activities that have started and not yet stopped.
	 */
	private int startedActivities;

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		String rules = AppInfo.getValidateRule();
		// validateUtils stays null when no rules are stored or when building them throws.
		if (!TextUtils.isEmpty(rules)) {
			try {
				validateUtils = new ValidateUtils(rules);
			} catch (RuntimeException e) {
				validateUtils = null;
			}
		}
		// Called here so the static user is rebuilt as soon as the process starts.
		getCurrentUser();
		AppInfo.setIsForeground(false);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				// The flag flips only at the 0-to-1 and 1-to-0 steps. When one activity opens
				// another, the new one starts before the old one stops, so the count goes 1, 2, 1
				// and the app stays in the foreground.
				if (startedActivities++ == 0) AppInfo.setIsForeground(true);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (--startedActivities == 0) AppInfo.setIsForeground(false);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			@Override
			public void onActivityResumed(Activity activity) {}
			@Override
			public void onActivityPaused(Activity activity) {}
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
			@Override
			public void onActivityDestroyed(Activity activity) {}
		});
	}

	/** The stored user id, null when nobody is logged in. */
	public static String getCurrentUserId() {
		String id = AppInfo.getUserId();
		return TextUtils.isEmpty(id) ? null : id;
	}

	/**
	 * The logged-in user; rebuilt from the stored session after a process restart, with the two
	 * fields read from it (name and mobile, on the me page).
	 */
	public static User getCurrentUser() {
		// The user is built at most once per process, and only when a user id is stored. Otherwise
		// the method returns the cached user, or null.
		if (user == null && getCurrentUserId() != null) {
			JsonObject o = new JsonObject();
			o.addProperty("mobile", AppInfo.getMobile());
			o.addProperty("name", AppInfo.getName());
			user = new Gson().fromJson(o, User.class);
		}
		return user;
	}

	public static String getChainStoreId() {
		return AppInfo.getChainStoreId();
	}
}
