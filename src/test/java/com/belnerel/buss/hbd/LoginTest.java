/*
 * Covers LoginActivity: the chain-boss and shop-boss logins and what each stores in AppInfo, and
 * the server's refusals. It also covers the input rules read from a stored validation-rule JSON,
 * and the prompt shown when the account has a session on another device. session() joins the
 * stored fields with '|', so one assertion checks them all.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.kanguo.library.widget.SimpleCustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in on both tabs, the server's refusals, the 201 prompt and the stored validation rules. */
public class LoginTest extends AppTestBase {

	/**
	 * The last field is the stored shop count, for example 12 for the chain boss and 1 for the
	 * shop boss.
	 */
	private static String session() {
		return AppInfo.getUserId() + "|" + AppInfo.getName() + "|" + AppInfo.getMobile() + "|" + AppInfo.getLoginUserName() + "|"
				+ AppInfo.getBossType() + "|" + AppInfo.getChainStoreId() + "|" + AppInfo.getShopList().size();
	}

	@Test
	public void bothTabsLogInAndStoreTheSession() {
		loginChainBoss();
		assertEquals(server.store.token("13800000001"), AppInfo.getToken());
		assertEquals("11|好味道餐饮连锁|13800000001|chainboss|1|100|12", session());
		assertEquals(server.url() + "/logo/11.png", AppInfo.getShopLogo());
		loginShopBoss();
		assertEquals(server.store.token("13800000002"), AppInfo.getToken());
		// The shop boss has no chain store id, so that field is empty.
		assertEquals("301|老街面馆|13800000002|shopboss|2||1", session());
		// A fresh login screen pre-fills the last mobile that logged in.
		assertEquals("13800000002", text(start(LoginActivity.class, null), R.id.etPhone));
	}

	@Test
	public void refusalsAndStoredRules() {
		LoginActivity login = start(LoginActivity.class, null);
		String[][] cases = {{"abc", "x", "账号不存在"}, {"13800000001", "654321", "密码错误"}};
		for (String[] c : cases) {
			type(login, R.id.etPhone, c[0]);
			type(login, R.id.etPassword, c[1]);
			click(login, R.id.btnLogin);
			// The button is enabled again once the request ends, so each toast read belongs to its
			// own case.
			waitFor(() -> login.findViewById(R.id.btnLogin).isEnabled());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The rule caps the username at 11 characters and requires a 1 followed by ten digits;
		// onCreate is rerun so the app picks the rule up.
		AppInfo.setValidateRule("{\"app-chainstore-login\":{\"username\":{\"regex\":\"1\\\\d{10}\",\"max_length\":11,\"message\":\"手机号格式错误\"}}}");
		app().onCreate();
		LoginActivity checked = start(LoginActivity.class, null);
		type(checked, R.id.etPhone, "138000000019");
		// max_length 11 drops the twelfth digit as it is typed.
		assertEquals("13800000001", text(checked, R.id.etPhone));
		type(checked, R.id.etPhone, "abc");
		click(checked, R.id.btnLogin);
		assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
		// A rule failure shows the rule's message and leaves the login button enabled.
		assertTrue(checked.findViewById(R.id.btnLogin).isEnabled());
	}

	@Test
	public void sessionElsewhereAsksThenForces() throws Exception {
		// Gives 13800000002 a session elsewhere; its token is kept to show later that the forced
		// login replaces it.
		loginElsewhere();
		String otherToken = server.store.token("13800000002");
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.login_chainstoreno_ly);
		type(login, R.id.etPhone, "13800000002");
		type(login, R.id.etPassword, "123456");
		click(login, R.id.btnLogin);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleCustomDialog);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("该帐号已在其它设备登录，是否继续登录？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// android.R.id.button1 is the dialog's positive button; accepting it continues the login.
		ask.findViewById(android.R.id.button1).performClick();
		waitFor(login::isFinishing);
		follow(MainActivity.class);
		assertEquals(server.store.token("13800000002"), AppInfo.getToken());
		assertNotEquals(otherToken, AppInfo.getToken());
	}
}
