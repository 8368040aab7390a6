/*
 * Receives callbacks from the Getui push SDK, and most of them only log. The client id is kept in
 * AppInfo when it arrives. A transmitted message is acknowledged to the SDK, and its payload is
 * decoded as text and parsed as JSON. It is then handed to forceQuit, which drops a message older
 * than the current login, or, when the login field is 1, logs the user out and opens
 * LoginActivity. The UserBiz used for that logout is created on first need and kept in a field for
 * later messages on the same service instance.
 */
package com.belnerel.buss.hbd.getui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kanguo.library.activity.BaseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class BossIntentService extends GTIntentService {

	private static final String TAG = "BussHbdManager";
	/**
	 * Set by forceQuit from AppInfo just before it is sent as the "show" extra.
	 */
	private boolean mIsForeground;
	private UserBiz userBiz;

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d(TAG, "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e(TAG, "onReceiveClientId -> " + "clientId = " + (clientid));
		AppInfo.setClientId(clientid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// 透传消息的处理
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// Feedback is sent before the payload is examined, so it goes out even when the payload is
		// null or not valid JSON.
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

		Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

		if (payload == null) {
			Log.e(TAG, "receiver payload = null");
		} else {
			// Decoded with the platform default charset, which is UTF-8 on Android.
			String data = new String(payload);
			Log.d(TAG, "receiver payload = " + data);
			operateGTTransmitMessage(context, data);
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

		cmdMessage.getAction();
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
		Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
				+ msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
		Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
				+ msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
	}

	private void operateGTTransmitMessage(Context context, String data) {
		try {
			JSONObject obj = new JSONObject(data);
			if (forceQuit(context, obj, false)) {
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private boolean forceQuit(Context context, JSONObject jsonBody, boolean isFromNotificaion) {
		// optInt and optLong return 0 for a missing or non-numeric field. A message without
		// login_time therefore skips the age check, and one without login is not a forced logout.
		final int force = jsonBody.optInt("login");
		final long loginTime = jsonBody.optLong("login_time");
		// Example: login_time 100 against a stored login time of 200 predates the current login,
		// so true is returned and the message is ignored.
		if (loginTime != 0 && loginTime < AppInfo.getLoginTime()) {
			return true;
		}
		if (force == 1) {
			Intent intent = new Intent(context, LoginActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity Context
			// such as this service.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("relist", true);
			// Only a message that did not come from a tapped notification performs the logout;
			// this class always passes false.
			if (!isFromNotificaion) {
				if (userBiz == null) {
					userBiz = UserBiz.getNewBiz(context, null);
				}
				userBiz.addRequestCode(9527);
				BaseUtils.requestExit(context);
				// Logout runs with the stored mobile before the in-memory user and the stored user
				// id are cleared.
				userBiz.logout(AppInfo.getMobile());
				MainApplication.user = null;
				AppInfo.setUserId(null);
				mIsForeground = AppInfo.getIsForeground();
				intent.putExtra("show", mIsForeground);
			}
			context.startActivity(intent);
			return true;
		}
		return false;
	}
}
