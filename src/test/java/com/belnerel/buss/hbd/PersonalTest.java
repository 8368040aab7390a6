/*
 * Exercises the personal page of MainActivity and the screens its rows open, using the login
 * helpers and fake server of AppTestBase. Each test logs in as a shop or chain boss and switches
 * to the page with me(). It then clicks a row and takes the activity that row started. It checks
 * the shown text, the URL a web view was asked to load, or state held in server.store. The
 * password change and logout are checked against the server store, the first by logging in again
 * with the new password.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.AboutUsActivity;
import com.belnerel.buss.hbd.base.H5Activity;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.ModifyPasswordActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.base.SettingVoiceActivity;
import com.belnerel.buss.hbd.base.ShopManage;
import com.belnerel.buss.hbd.base.WithdrawCashActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.kanguo.library.widget.SimpleCustomDialog;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The "me" page and what it opens; the settings screen. */
public class PersonalTest extends AppTestBase {

	/**
	 * Switches MainActivity to the personal tab and returns the same activity so a login call can
	 * be wrapped directly.
	 */
	private MainActivity me(MainActivity main) {
		click(main, R.id.menu_my);
		return main;
	}

	/**
	 * Reads, through the Robolectric shadow, the last URL the WebView with this id was asked to
	 * load.
	 */
	private static String loaded(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void mePageShowsUserAndOpensItsRows() {
		MainActivity m = me(loginShopBoss());
		assertEquals("老街面馆", text(m, R.id.work_name));
		assertEquals("13800000002", text(m, R.id.worke_role));
		assertEquals("shopboss", text(m, R.id.login_name));
		ImageView logo = (ImageView) m.findViewById(R.id.icon_logo);
		// The logo is loaded through Glide off the main flow, so the test polls until a
		// GlideDrawable is set.
		waitFor(() -> logo.getDrawable() instanceof GlideDrawable);
		click(m, R.id.rl_about_us);
		AboutUsActivity about = follow(AboutUsActivity.class);
		assertEquals("掌柜老板 版本号：1.0", text(about, R.id.tv_app_name) + " " + text(about, R.id.tv_version));
		click(m, R.id.connection_customer_rllayout);
		// The customer-service row fires a dial intent rather than an app screen, so the intent is
		// taken from the started-activity queue and its action and tel: data are checked together.
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:4000-00-0000", dial.getAction() + " " + dial.getData());
		click(m, R.id.shop_set_rllayout);
		ShopManage shop = follow(ShopManage.class);
		assertEquals("老街面馆 13800000002", text(shop, R.id.tv_shop_name) + " " + text(shop, R.id.tv_shop_mobile));
		click(m, R.id.rl_user_agreement);
		H5Activity h5 = follow(H5Activity.class);
		assertEquals("用户协议", text(h5, R.id.tvTitle));
		assertEquals(server.url() + "/h5/boss-fuwu.html", loaded(h5, R.id.wb));
		// Clearing the local shop URL switches the next page from the local server to the public
		// host.
		AppInfo.setLocalShopUrl("");
		click(m, R.id.rl_private_policy);
		h5 = follow(H5Activity.class);
		assertEquals("隐私政策", text(h5, R.id.tvTitle));
		// One or more slashes are accepted before h5, so the check holds whether or not the base
		// URL ends with a slash.
		assertTrue(loaded(h5, R.id.wb).matches("http://www\\.shop\\.example/+h5/boss-yinsi\\.html"));
	}

	@Test
	public void withdrawCashPageIsSigned() throws Exception {
		MainActivity m = me(loginShopBoss());
		click(m, R.id.clerk_withdraw_rllayout);
		WithdrawCashActivity w = follow(WithdrawCashActivity.class);
		// The withdraw page's URL is read from the WebView inside the pull-to-refresh wrapper.
		String url = shadowOf(((PullToRefreshWebView) w.findViewById(R.id.food_rank_new_webview)).getRefreshableView()).getLastLoadedUrl();
		// Splitting on "?" or "&sign=" gives three parts: the base URL, the signed query and the
		// signature. For example "a?x=1&sign=AB" gives "a", "x=1" and "AB".
		String[] parts = url.split("\\?|&sign=");
		assertEquals("http://www.shop-portal.example/company_v2/Allinpaywithdraw/account", parts[0]);
		// The query fields must come in this order, with the timestamp as digits, because the
		// signature below is computed over this exact string.
		assertTrue(parts[1].matches("appid=YOUR_APP_ID&shop_id=301&timestamp=\\d+&version=1\\.0"));
		// The expected signature is the MD5 of the query with "&key=" and the key appended, taken
		// as UTF-8 bytes.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((parts[1] + "&key=YOUR_SIGN_KEY").getBytes("UTF-8"));
		// %032X writes the digest as 32 uppercase hex digits and restores leading zeros that
		// BigInteger drops, so the comparison with the URL's sign is exact, case included.
		assertEquals(String.format("%032X", new BigInteger(1, md5)), parts[2]);
	}

	@Test
	public void chainBossSeesNoClerksNorWithdraw() {
		MainActivity m = me(loginChainBoss());
		assertEquals("好味道餐饮连锁", text(m, R.id.work_name));
		// A chain boss account hides both the clerk management row and the withdraw row.
		assertEquals(View.GONE, m.findViewById(R.id.clerk_manage_rllayout).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.clerk_withdraw_rllayout).getVisibility());
	}

	@Test
	public void voiceSwitchTurnsAlertsOffAndOn() {
		MainActivity m = me(loginShopBoss());
		click(m, R.id.rl_set);
		SettingVoiceActivity v = follow(SettingVoiceActivity.class);
		Switch s = (Switch) v.findViewById(R.id.switch_voice);
		// The voice switch starts on. Clicking it writes the stored flag immediately.
		assertTrue(s.isChecked());
		click(v, R.id.switch_voice);
		assertFalse(AppInfo.isBeepNotice());
		// Opening the row again shows the stored value in a new screen. The first screen's switch
		// is then clicked again to turn the flag back on.
		click(m, R.id.rl_set);
		assertFalse(((Switch) follow(SettingVoiceActivity.class).findViewById(R.id.switch_voice)).isChecked());
		click(v, R.id.switch_voice);
		assertTrue(AppInfo.isBeepNotice());
	}

	@Test
	public void changePasswordBySmsCodeThenLogIn() {
		MainActivity m = me(loginShopBoss());
		click(m, R.id.alter_password_rllayout);
		ModifyPasswordActivity p = follow(ModifyPasswordActivity.class);
		assertEquals("13800000002", text(p, R.id.mobile_et));
		click(p, R.id.send_auth_code_btn);
		// The SMS code is generated by the fake server, so the test waits until the store has
		// recorded one for this number.
		waitFor(() -> server.store.lastSmsCode("13800000002") != null);
		String code = server.store.lastSmsCode("13800000002");
		// The wrong code is whichever of two six-digit strings differs from the real one, so the
		// first submit always fails with the wrong-code toast.
		type(p, R.id.verificationCode_et, code.equals("000000") ? "111111" : "000000");
		type(p, R.id.password_et, "abc12345");
		click(p, R.id.submit_btn);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(p, R.id.verificationCode_et, code);
		click(p, R.id.submit_btn);
		waitFor(p::isFinishing);
		// Only after the correct code does the store hold the new password.
		assertEquals("abc12345", server.store.password("13800000002"));
		// Logging in with the new password shows that the server accepted it.
		login("2", "13800000002", "abc12345");
	}

	@Test
	public void logOutEndsSessionAndOpensLogin() {
		MainActivity m = me(loginShopBoss());
		click(m, R.id.setting_out_btn);
		// The logout confirmation is a SimpleCustomDialog, and button1 is its positive button.
		android.app.Dialog d = dialog(SimpleCustomDialog.class);
		assertEquals("是否退出", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		d.findViewById(android.R.id.button1).performClick();
		waitFor(m::isFinishing);
		follow(LoginActivity.class);
		// Confirming clears the session in both places: the server drops the token, and
		// MainApplication's user and current id become null.
		assertNull(server.store.token("13800000002"));
		assertNull(MainApplication.user);
		assertNull(MainApplication.getCurrentUserId());
	}

	@Test
	public void settingScreenShowsTheSettingsPage() {
		loginShopBoss();
		// SettingActivity started on its own, outside the main tabs, shows the same user name and
		// an about row that opens AboutUsActivity.
		SettingActivity s = start(SettingActivity.class, null);
		assertEquals("老街面馆", text(s, R.id.work_name));
		click(s, R.id.rl_about_us);
		follow(AboutUsActivity.class);
	}
}
