/*
 * Covers two screens started by push handling. The voice alert screen is driven with an
 * ActivityController so new intents reach the same instance. The forced-quit screen clears the
 * session as it starts, ignores back, and on confirm finishes the main screen and opens login.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.ForceQuitActivity;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.VoiceSpeechActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Voice alert screen, forced-quit screen. */
public class PushScreensTest extends AppTestBase {

	/**
	 * Builds the intent VoiceSpeechActivity reads, with the alert text under the "info" extra.
	 */
	static Intent voice(String info) {
		return new Intent(app(), VoiceSpeechActivity.class).putExtra("info", info);
	}

	@Test
	public void voiceScreenShowsInfoTakesNewerOneAndCloses() {
		ActivityController<VoiceSpeechActivity> c = Robolectric.buildActivity(VoiceSpeechActivity.class, voice("订单1")).setup();
		assertEquals("订单1", text(c.get(), R.id.tv_info));
		// A newer intent replaces the shown text in the same instance.
		c.newIntent(voice("订单2"));
		assertEquals("订单2", text(c.get(), R.id.tv_info));
		// An empty info leaves the previous text in place.
		c.newIntent(voice(""));
		assertEquals("订单2", text(c.get(), R.id.tv_info));
		click(c.get(), R.id.tv_ensure);
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void forceQuitClearsSessionBlocksBackAndGoesToLogin() {
		MainActivity main = loginShopBoss();
		ForceQuitActivity quit = start(ForceQuitActivity.class, null);
		// The session is already cleared just by starting the screen, before any button is
		// pressed.
		assertNull(MainApplication.getCurrentUserId());
		assertNull(MainApplication.user);
		// Both back down and back up are sent, and the screen stays open, so back cannot skip the
		// forced logout.
		quit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(quit.isFinishing());
		click(quit, R.id.certain);
		// Confirming finishes the main screen as well as this one.
		assertTrue(main.isFinishing() && quit.isFinishing());
		follow(LoginActivity.class);
	}
}
