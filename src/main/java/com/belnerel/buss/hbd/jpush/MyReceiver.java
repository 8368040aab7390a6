/*
 * Handles JPush broadcasts by switching on the intent action. A registration id is saved in
 * AppInfo, and push is stopped while no user is logged in and resumed otherwise. A received
 * notification's extra JSON first goes through forceQuit, and then its alert text may be spoken
 * for order type 1001. For an opened notification, forceQuit runs without logging out; otherwise
 * the alert goes as "info" to VoiceSpeechActivity in the foreground or to SplashActivity in the
 * background. The latest broadcast's Context is kept in a field, and the logout UserBiz is created
 * on first use.
 */
package com.belnerel.buss.hbd.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.base.VoiceSpeechActivity;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.AudioUtils;
import com.kanguo.library.activity.BaseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private Context context;
	UserBiz userBiz;
	private boolean mIsForeground;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// Connection changes return here, before any other branch, once the extras have been
		// logged.
		if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			return;
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// On every registration broadcast, push is paused or resumed according to the
			// logged-in user, and the id is saved in either case.
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			// 未登录时取消推送
			if (MainApplication.getCurrentUserId() == null) {
				JPushInterface.stopPush(context);

			} else {
				JPushInterface.resumePush(context);
			}
			AppInfo.setDeviceId(regId);
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
			// EXTRA_EXTRA carries the JSON sent with the notification; malformed JSON is caught
			// below and nothing more happens.
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "[MyReceiver] message: " + message);
			try {
				JSONObject json = new JSONObject(message);
				if (forceQuit(context, json, false)) {
					return;
				}
				// optInt gives 0 when order_type is absent, so such a notification is never
				// spoken.
				int orderType = json.optInt("order_type");
				final int sourceOrderType = json.optInt("source_order_type");
				Log.e(TAG, AppInfo.isBeepNotice() + "       start语音播报");
				// Example: order_type 1001 with source_order_type 5 speaks the alert here and then
				// continues with 5, which matches nothing below.
				if(orderType==1001){
					if (AppInfo.isBeepNotice()) {
						AudioUtils.getInstance().init(context);
						AudioUtils.getInstance().speakText(bundle.getString(JPushInterface.EXTRA_ALERT));
					}
					// 再按原订单类型判断
					orderType = sourceOrderType;
				}
				if (orderType == 1001) {
					if (AppInfo.isBeepNotice()) {
						AudioUtils.getInstance().init(context);
						AudioUtils.getInstance().speakText(bundle.getString(JPushInterface.EXTRA_ALERT));
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + message);
			try {
				JSONObject json = new JSONObject(message);
				// Passing true makes a forced-logout message only open the login screen, without
				// logging out.
				if (forceQuit(context, json, true)) {
					return;
				}
				if (AppInfo.getIsForeground()) {
					Bundle b = new Bundle();
					b.putString("info", bundle.getString(JPushInterface.EXTRA_ALERT));
					Intent i = new Intent(context, VoiceSpeechActivity.class);
					i.putExtras(b);
					// CLEAR_TOP is used only in the foreground case, so if VoiceSpeechActivity is
					// already in the task, the activities above it are closed.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				} else {
					Bundle b = new Bundle();
					b.putString("info", bundle.getString(JPushInterface.EXTRA_ALERT));
					Intent i = new Intent(context, SplashActivity.class);
					i.putExtras(b);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id and connection flag are read with their own types. Every other key
		// is read as a String, and Bundle returns null for a value of another type.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private boolean forceQuit(Context context, JSONObject jsonBody, boolean isFromNotificaion) {
		final int force = jsonBody.optInt("login");
		final long loginTime = jsonBody.optLong("login_time");
		// A nonzero login_time earlier than the stored login time marks the message stale, so it
		// is swallowed and the caller returns at once.
		if (loginTime != 0 && loginTime < AppInfo.getLoginTime()) {
			return true;
		}
		if (force == 1) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("relist", true);
			// Only the received-notification path passes false. It logs out through the cached
			// UserBiz, clears MainApplication.user and the stored user id, and adds the foreground
			// flag as "show".
			if (!isFromNotificaion) {
				if (userBiz == null) {
					userBiz = UserBiz.getNewBiz(context, null);
				}
				userBiz.addRequestCode(9527);
				BaseUtils.requestExit(context);
				userBiz.logout(AppInfo.getMobile());
				MainApplication.user = null;
				AppInfo.setUserId(null);
				mIsForeground = AppInfo.getIsForeground();
				intent.putExtra("show", mIsForeground);
			}
			// Both paths open LoginActivity with "relist" set to true, and NEW_TASK allows the
			// start from the receiver's Context.
			context.startActivity(intent);
			return true;
		}
		return false;
	}

}
