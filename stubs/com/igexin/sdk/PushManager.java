// Stand-in for the Getui push SDK (com.igexin.sdk): plain stand-in, no push service behind it.
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Starts nothing here, unlike Getui, which starts its push service.
	 */
	public void initialize(Context context, Class<?> pushService) {
	}

	public void registerPushIntentService(Context context, Class<?> intentService) {
	}

	/** Accepted when both ids are non-empty; nothing is sent anywhere. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
	}
}
