/*
 * Drives push handling the way the app receives it. JPush broadcasts go through sendBroadcast to
 * the manifest-registered receiver, and the Getui BossIntentService is built and called directly.
 * An order_type 1001 alert is spoken while voice is on. A login message with login_time 1 is
 * treated as stale, while one without it forces logout. An opened order notification reaches the
 * voice screen at once in the foreground, or through splash and main in the background. Each push
 * idles the main looper so the receiver has run before started activities or stored values are
 * read.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.SettingVoiceActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.base.VoiceSpeechActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.getui.BossIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

/** JPush receiver (broadcasts as the manifest registers it), Getui service. */
public class PushTest extends AppTestBase {
	static final String SHOP = "13800000002";

	/** Delivers what the JPush service would broadcast. */
	static void push(String action, String extra, String alert) {
		app().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_ALERT, alert));
		// Broadcasts are queued on the main looper, and idling it delivers them before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes and removes the next started-activity intent, or returns null if there is none.
	 */
	static Intent next() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * The relist extra must always be true. show is compared as null when the extra is absent, so
	 * passing null asserts a login intent without it.
	 */
	static void assertForcedLogin(Intent i, Boolean show) {
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("relist", false));
		assertEquals(show, i.hasExtra("show") ? i.getBooleanExtra("show", false) : null);
	}

	@Test
	public void orderAlertIsSpokenOnlyWhileVoiceIsOn() {
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"order_type\":1001}", "您有新的订单");
		// The first alert creates the TextToSpeech instance, and onInit is fired by hand to report
		// success.
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// order_type 2 is not spoken.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"order_type\":2}", "其他通知");
		// Turning voice off keeps the later 1001 alert silent, leaving only the first text spoken.
		click(start(SettingVoiceActivity.class, null), R.id.switch_voice);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"order_type\":1001}", "关闭后");
		assertEquals(Arrays.asList("您有新的订单"), tts.getSpokenTextList());
	}

	@Test
	public void registrationIdIsStored() {
		app().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("reg-1", AppInfo.getDeviceId());
	}

	@Test
	public void forcedLogoutNotificationsAndStaleOnes() {
		loginShopBoss();
		// Queued intents are cleared so next() sees only what the pushes start.
		shadowOf(app()).clearNextStartedActivities();
		String token = server.store.token(SHOP);
		// With login_time 1 the message is stale and starts nothing.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"login\":1,\"login_time\":1}", "旧");
		assertNull(next());
		// Opening a login notification starts login without the show extra and keeps both the
		// session and the server token.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"login\":1}", "打开");
		assertForcedLogin(next(), null);
		assertEquals(token, server.store.token(SHOP));
		assertNotNull(MainApplication.getCurrentUserId());
		// Receiving one without login_time logs out: login is started with show true, the current
		// user is cleared, and the server token disappears shortly after.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"login\":1}", "强制下线");
		assertForcedLogin(next(), true);
		assertNull(MainApplication.getCurrentUserId());
		waitFor(() -> server.store.token(SHOP) == null);
	}

	@Test
	public void openedNotificationGoesToVoiceScreenInForegroundElseThroughSplash() {
		// LoginActivity is built with a controller so it can be paused and stopped later, putting
		// the app in the background.
		ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = lc.get();
		click(login, R.id.login_chainstoreno_ly);
		type(login, R.id.etPhone, SHOP);
		type(login, R.id.etPassword, "123456");
		click(login, R.id.btnLogin);
		waitFor(login::isFinishing);
		// MainActivity is created from the intent that login started.
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class, next()).setup();
		// With both screens in front, opening an order notification starts the voice screen
		// directly with the alert text.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"order_id\":\"1\"}", "前台订单");
		Intent voice = next();
		assertEquals(VoiceSpeechActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("前台订单", voice.getStringExtra("info"));
		lc.pause().stop();
		mc.pause().stop();
		// With both screens stopped, the same push starts splash, which leads to main, which then
		// starts the voice screen.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"order_id\":\"2\"}", "后台订单");
		follow(SplashActivity.class);
		follow(MainActivity.class);
		voice = next();
		assertEquals(VoiceSpeechActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("后台订单", voice.getStringExtra("info"));
	}

	@Test
	public void getuiServiceStoresClientIdAndForcesLogout() {
		loginShopBoss();
		shadowOf(app()).clearNextStartedActivities();
		// The service is created through Robolectric, and its callbacks are called directly with
		// the service itself as context.
		BossIntentService service = Robolectric.buildService(BossIntentService.class).create().get();
		service.onReceiveClientId(service, "cid-1");
		assertEquals("cid-1", AppInfo.getClientId());
		GTTransmitMessage msg = new GTTransmitMessage();
		msg.setTaskId("t1");
		msg.setMessageId("m1");
		// The payload is the same JSON as the JPush extra, as bytes. The stale message starts
		// nothing; the one without login_time forces logout.
		msg.setPayload("{\"login\":1,\"login_time\":1}".getBytes());
		service.onReceiveMessageData(service, msg);
		assertNull(next());
		msg.setPayload("{\"login\":1}".getBytes());
		service.onReceiveMessageData(service, msg);
		assertForcedLogin(next(), true);
		assertNull(MainApplication.getCurrentUserId());
		waitFor(() -> server.store.token(SHOP) == null);
	}
}
