/*
 * Starts the app through SplashActivity. With no saved session, the splash finishes and opens
 * login. After a login, a cleared in-memory user and a rerun of the application's onCreate, it
 * opens MainActivity instead. MainActivity then forwards the splash's "info" extra to
 * VoiceSpeechActivity.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.base.VoiceSpeechActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher opens login, or the main screen with a session, and passes "info" on. */
public class LaunchTest extends AppTestBase {

	@Test
	public void launcherOpensLoginWithoutSession() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// Confirms that the manifest's launcher is the splash screen, so the test enters the app
		// the same way a user does.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		assertTrue(splash.isFinishing());
		follow(LoginActivity.class);
	}

	@Test
	public void afterRestartOpensMainKnowingUserAndPassesInfo() {
		loginShopBoss().finish();
		// Clearing the static user and rerunning onCreate imitates a fresh process. The personal
		// tab below shows the user was rebuilt from what the login stored.
		MainApplication.user = null;
		app().onCreate();
		start(SplashActivity.class, extras("info", "您有新的订单"));
		MainActivity main = follow(MainActivity.class);
		// MainActivity itself starts the voice screen, so the intent is read from its shadow
		// rather than the application's.
		Intent voice = shadowOf(main).getNextStartedActivity();
		assertEquals(VoiceSpeechActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("您有新的订单", voice.getStringExtra("info"));
		click(main, R.id.menu_my);
		assertEquals("老街面馆 13800000002", text(main, R.id.work_name) + " " + text(main, R.id.worke_role));
	}
}
