/*
 * Drives the network-setting screen through Robolectric with a faked active connection, and checks
 * the stored shop URL after each submit. The first test reaches the screen from login. It picks
 * the public option, then types the local server's host and port on the screen's own key-based
 * keyboard and expects that URL saved. The second test walks empty, malformed, unreachable and
 * unknown addresses, expecting each case's toast. After every one of those cases the saved URL
 * stays as it was. The connection type is switched before the submit it should affect.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.NetworkSettingActivity;
import com.belnerel.buss.hbd.db.AppInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The network setting, public or a LAN address that the server confirms. */
public class NetworkSettingTest extends AppTestBase {

	/**
	 * Replaces the active network with one that is connected and available, of the given
	 * ConnectivityManager type, so the screen sees either WIFI or mobile data.
	 */
	private static void network(int type) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Sends a down then an up event at the same point, 10 ms apart, so views that act on the
	 * release see a complete tap.
	 */
	private static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void publicThenLanAddressTypedOnDigitKeyboard() {
		network(ConnectivityManager.TYPE_WIFI);
		String address = server.url().substring("http://".length());
		click(start(LoginActivity.class, null), R.id.net_setting_tx);
		NetworkSettingActivity net = follow(NetworkSettingActivity.class);
		assertEquals(address, text(net, R.id.network_nopublic_et));
		// Choosing the public option and submitting finishes the screen at once and stores an
		// empty local URL.
		click(net, R.id.network_public_ly);
		click(net, R.id.btnSubmit);
		assertTrue(net.isFinishing());
		assertEquals("", AppInfo.getLocalShopUrl());
		NetworkSettingActivity lan = start(NetworkSettingActivity.class, null);
		click(lan, R.id.network_nopublic_ly);
		// A touch on the field, not a click, is what brings up the key-based keyboard asserted
		// below.
		tap(lan.findViewById(R.id.network_nopublic_et), 5, 5);
		KeyboardView keyboard = lan.findViewById(R.id.keyboard_view);
		assertTrue(keyboard.isShown());
		// Each character is typed by finding every key whose first code equals it and tapping that
		// key's centre. The field text is then compared with the whole address.
		for (char ch : address.toCharArray()) {
			for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
				if (k.codes[0] == ch) {
					tap(keyboard, k.x + k.width / 2, k.y + k.height / 2);
				}
			}
		}
		assertEquals(address, text(lan, R.id.network_nopublic_et));
		click(lan, R.id.btnSubmit);
		// A LAN address is confirmed with the server before the screen closes, so finishing is
		// polled. The stored URL then carries the scheme again.
		waitFor(lan::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(server.url(), AppInfo.getLocalShopUrl());
	}

	@Test
	public void lanAddressChecksAndUnknownAddress() {
		network(ConnectivityManager.TYPE_MOBILE);
		NetworkSettingActivity net = start(NetworkSettingActivity.class, null);
		// Each case pairs typed text with its expected toast: an empty field, a malformed address,
		// a well-formed address while on mobile data, and an address on the server's port that is
		// not the server's own URL.
		String[][] cases = {{"", "访问地址不可为空"}, {"1.2.3", "访问地址格式错误"}, {"192.168.1.21", "请检查您的wifi是否连接"},
				{"127.0.0.2:" + server.port(), "ip地址不存在"}};
		for (String[] c : cases) {
			// Only the last case switches to WIFI. The third case gets the check-your-wifi message
			// because the network is still mobile at that point.
			if (c[1].startsWith("ip")) {
				network(ConnectivityManager.TYPE_WIFI);
			}
			type(net, R.id.network_nopublic_et, c[0]);
			click(net, R.id.btnSubmit);
			// Waiting until submit is enabled again lets this case's toast appear before it is
			// read.
			waitFor(() -> net.findViewById(R.id.btnSubmit).isEnabled());
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// No rejected address replaced the saved URL, which still equals server.url().
		assertEquals(server.url(), AppInfo.getLocalShopUrl());
	}
}
