/*
 * Drives the forgotten-password flow against the test server that AppTestBase provides. The first
 * test goes from the login screen to BackPasswordActivity, runs the SMS-code countdown on a
 * simulated clock, submits a new password and logs in with it. The second test feeds one invalid
 * field combination after another and checks each refusal toast. It then confirms that the stored
 * password never changed.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belnerel.buss.hbd.base.BackPasswordActivity;
import com.belnerel.buss.hbd.base.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Resetting a forgotten password with an SMS code. */
public class BackPasswordTest extends AppTestBase {

	@Test
	public void smsCodeCountdownThenNewPasswordLogsIn() {
		click(start(LoginActivity.class, null), R.id.modifiy_password_btn);
		BackPasswordActivity back = follow(BackPasswordActivity.class);
		type(back, R.id.mobile_et, "13800000001");
		click(back, R.id.send_auth_code_btn);
		// The label is read right after the click, so one countdown tick may already have run;
		// both 60 and 59 are accepted.
		assertTrue(text(back, R.id.send_auth_code_btn).matches("(60|59)秒后重发"));
		assertFalse(back.findViewById(R.id.send_auth_code_btn).isEnabled());
		// Waiting until the server has recorded a code shows that the send request finished before
		// the clock is advanced and the code is read back.
		waitFor(() -> server.store.lastSmsCode("13800000001") != null);
		// Advances the main looper past the 60-second countdown, so the button returns to its
		// re-request state without real waiting.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("重新获取验证码", text(back, R.id.send_auth_code_btn));
		assertTrue(back.findViewById(R.id.send_auth_code_btn).isEnabled());
		type(back, R.id.verificationCode_et, server.store.lastSmsCode("13800000001"));
		type(back, R.id.password_et, "654321");
		click(back, R.id.submit_btn);
		waitFor(back::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		login("1", "13800000001", "654321");
	}

	@Test
	public void checksAndWrongCode() {
		Bundle extras = new Bundle();
		extras.putString("boss_type", "1");
		BackPasswordActivity back = start(BackPasswordActivity.class, extras);
		String[][] cases = {{"", "", "", "请输入手机号"}, {"1380000000", "", "", "手机号格式不正确"},
				{"13800000001", "12345", "654321", "请输入6位数字验证码"}, {"13800000001", "12345a", "654321", "请输入6位数字验证码"},
				{"13800000001", "123456", "12345", "请输入6-12位密码"}, {"13800000001", "123456", "1234567890123", "请输入6-12位密码"},
				{"13800000001", "000000", "654321", "验证码错误"}};
		for (String[] c : cases) {
			type(back, R.id.mobile_et, c[0]);
			type(back, R.id.verificationCode_et, c[1]);
			type(back, R.id.password_et, c[2]);
			click(back, R.id.submit_btn);
			// The submit button being enabled again marks the end of each attempt, so the toast
			// read next belongs to this case and not the previous one.
			waitFor(() -> back.findViewById(R.id.submit_btn).isEnabled());
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// After every case, including the wrong code 000000, the stored password is still the
		// seeded 123456.
		assertEquals("123456", server.store.password("13800000001"));
	}
}
