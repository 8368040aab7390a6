/*
 * Base for Robolectric tests that drive the app through its real screens. Before each test a
 * ShopApiServer is started and its URL stored as the local shop URL, so the app's requests reach
 * it; after each test it is stopped. Helpers start and follow activities, type, click and find
 * dialogs, and waitFor lets background replies land on the main looper. login, range and pull
 * chain these into user steps.
 */
package com.belnerel.buss.hbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.db.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopapi.ShopApiServer;

/** Starts the shop API stand-in for each test and points the app's network setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ShopApiServer server;

	@Before
	public void startServer() {
		server = ShopApiServer.start(0);
		AppInfo.setLocalShopUrl(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds (replies come from a background thread). */
	protected static void waitFor(BooleanSupplier condition) {
		// A 20-second deadline; the condition is checked right after each idle, so one that
		// already holds returns without sleeping.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Running the queued main-thread work is what lets a reply from the background thread
			// reach the screen.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep gives the background thread time to answer between idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static Bundle extras(String... kv) {
		Bundle b = new Bundle();
		// Arguments alternate key and value: extras("a","1","b","2") puts two strings, and an odd
		// count fails on the last key.
		for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
		return b;
	}

	protected static <T extends Activity> T start(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(app(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the screen that the last started intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Class<T> expected) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once.
		Intent next = shadowOf(app()).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the text views under v that show the label (a dialog's buttons have no ids). */
	protected static void press(View v, String label) {
		// Every matching TextView under v is clicked, buttons included, since Button is a
		// TextView.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) v.performClick();
		else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) press(((ViewGroup) v).getChildAt(i), label);
	}

	/** The newest showing dialog of the type (a late reply, such as the home screen's update offer, may show another on top). */
	protected static <T extends Dialog> T dialog(Class<T> type) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searched from the end so the newest dialog wins; dismissed ones still in the list are
		// skipped.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
		}
		return null;
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		// Idling after the click runs whatever the click posted before the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the login screen, as a user does, and returns the main screen it opens. */
	protected MainActivity login(String bossType, String mobile, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		// bossType "1" picks the chain-store option; any other value picks the single-store one.
		click(login, "1".equals(bossType) ? R.id.login_chainstore_ly : R.id.login_chainstoreno_ly);
		type(login, R.id.etPhone, mobile);
		type(login, R.id.etPassword, password);
		click(login, R.id.btnLogin);
		// The login reply comes on a background thread, so the test waits until the login screen
		// finishes before following the main screen.
		waitFor(login::isFinishing);
		return follow(MainActivity.class);
	}

	/** The shop boss logs in on another device, straight to the server; the app's token stops working. */
	protected void loginElsewhere() throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/boss/login/shopLogin").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("mobile=13800000002&password=123456&is_first=0".getBytes("UTF-8"));
		}
		// Reading the response sends the request and waits for the reply; its body is not used.
		c.getInputStream().close();
	}

	protected MainActivity loginShopBoss() {
		return login("2", "13800000002", "123456");
	}

	protected MainActivity loginChainBoss() {
		return login("1", "13800000001", "123456");
	}

	/** Picks a date in the date dialog that the button opens, as a user does. */
	protected static void pickDate(Activity a, int button, java.time.LocalDate d) {
		click(a, button);
		android.app.DatePickerDialog dlg = dialog(android.app.DatePickerDialog.class);
		// DatePicker months are 0-based, so 1 May 2024 becomes updateDate(2024, 4, 1); the
		// positive button fires the dialog's date listener.
		dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens SelectDateActivity with the button and confirms the range there. */
	protected static void range(Activity a, int button, java.time.LocalDate from, java.time.LocalDate to) {
		click(a, button);
		Activity sel = follow(com.belnerel.buss.hbd.base.SelectDateActivity.class);
		// Each pick opens and confirms its own dialog before the next button is pressed.
		pickDate(sel, R.id.select_date_start_btn, from);
		pickDate(sel, R.id.select_date_end_btn, to);
		click(sel, R.id.select_date_confirm_btn);
	}

	/** Pulls a pull-to-refresh view down by 80dp and lets go. */
	protected static void pull(View v) {
		float y = 80 * v.getResources().getDisplayMetrics().density;
		int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			// Down at y 10, two moves of half the drag each, then up at one and a half drags, 10ms
			// apart: at density 2 the drag is 160px, giving 10, 90, 170 and 250.
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10, actions[i], 10, i == 0 ? 10 : 10 + y * i / 2, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
