/*
 * Exercises the shop boss's clerk screens for shop 301: the list reached from the personal tab,
 * AddActivity and EditActivity with their power grids, and deletion by long press. Each step is
 * checked both in the UI and in the clerks the test server stores. Child screens finish in place,
 * and their result is handed back to ClerkManageActivity by hand, after which the list reloads.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.belnerel.buss.hbd.base.AddActivity;
import com.belnerel.buss.hbd.base.ClerkManageActivity;
import com.belnerel.buss.hbd.base.EditActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.bean.Power;
import com.belnerel.buss.hbd.view.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopapi.Store;

/** The shop boss's clerks: list, add, edit with powers, delete. */
public class ClerkTest extends AppTestBase {

	private ClerkManageActivity openClerks() {
		MainActivity main = loginShopBoss();
		click(main, R.id.menu_my);
		click(main, R.id.clerk_manage_rllayout);
		ClerkManageActivity a = follow(ClerkManageActivity.class);
		// The seeded shop 301 has three clerks; waiting for all three makes the list ready for row
		// lookups by position.
		waitFor(() -> list(a).getCount() == 3);
		return a;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.boss_clerk_manage_lv);
	}

	private static GridView powers(Activity a) {
		return (GridView) a.findViewById(R.id.gv_power);
	}

	/**
	 * Builds a comma-prefixed list of checked power ids in grid order. For example, powers 1, 3
	 * and 7 checked give ",1,3,7", and none checked gives an empty string.
	 */
	private static String checked(Activity a) {
		String s = "";
		for (int i = 0; i < powers(a).getCount(); i++) {
			Power p = (Power) powers(a).getItemAtPosition(i);
			s += p.is_checked ? "," + p.power_id : "";
		}
		return s;
	}

	private static String name(Activity a, int row) {
		return ((ClerkList) list(a).getItemAtPosition(row)).getName();
	}

	/** The screen returns its result to the one that started it, as the system does. */
	private static void back(Activity caller, Activity done) {
		// Passes the finished screen's own start intent and result code, with no data intent,
		// which is what the caller's reload reacts to here.
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), null);
	}

	@Test
	public void listAddEditAndDelete() {
		ClerkManageActivity a = openClerks();
		assertEquals("张小燕", name(a, 0));

		click(a, R.id.boss_clerk_manage_add);
		AddActivity add = follow(AddActivity.class);
		waitFor(() -> powers(add).getCount() == 7);
		assertEquals("", checked(add));
		type(add, R.id.account, "13912345678");
		type(add, R.id.clerk_name, "陈新");
		type(add, R.id.password, "654321");
		// Checks the power at grid position 1; the server later records it as power_id 3.
		powers(add).performItemClick(null, 1, 1);
		click(add, R.id.add_save_btn);
		waitFor(add::isFinishing);
		List<Store.Clerk> cs = server.store.clerksOf("301");
		// New clerks are appended, so the last one in the store is the one just added.
		Store.Clerk c = cs.get(cs.size() - 1);
		assertEquals("13912345678 陈新 654321 3", c.mobile + " " + c.name + " " + c.password + " " + c.power_id);
		back(a, add);
		waitFor(() -> list(a).getCount() == 4);
		assertEquals("陈新", name(a, 3));

		list(a).performItemClick(null, 0, 0);
		EditActivity edit = follow(EditActivity.class);
		waitFor(() -> checked(edit).equals(",1,3,7"));
		assertEquals("张小燕", text(edit, R.id.clerk_name));
		assertEquals("13900000001", text(edit, R.id.account));
		assertEquals("******", text(edit, R.id.password));
		type(edit, R.id.clerk_name, "张燕");
		// Position 3 holds power 7, so this click unchecks it, leaving 1,3 as asserted below.
		powers(edit).performItemClick(null, 3, 3);
		click(edit, R.id.add_save_btn);
		waitFor(edit::isFinishing);
		c = server.store.clerksOf("301").get(0);
		// The masked password field was left untouched, and the stored password stays the seeded
		// 123456.
		assertEquals("张燕 123456 1,3", c.name + " " + c.password + " " + c.power_id);
		back(a, edit);
		waitFor(() -> name(a, 0).equals("张燕"));

		// two rows deleted before either reply arrives
		for (int row = 1; row <= 2; row++) {
			// Calls the long-click listener directly. Both deletes are confirmed before the looper
			// delivers either reply, so the second targets row 2 as the list stood before the
			// first removal. Rows 0 and 3 are the ones left.
			list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, row, row);
			press(dialog(CustomDialog.class).getWindow().getDecorView(), "删除");
		}
		waitFor(() -> list(a).getCount() == 2 && server.store.clerksOf("301").size() == 2);
		assertEquals("张燕 陈新", name(a, 0) + " " + name(a, 1));
		assertFalse(server.store.clerksOf("301").stream().anyMatch(x -> x.name.equals("李明")));
	}

	@Test
	public void addChecksAndMobileInUse() {
		ClerkManageActivity a = openClerks();
		click(a, R.id.boss_clerk_manage_add);
		AddActivity add = follow(AddActivity.class);
		waitFor(() -> powers(add).getCount() == 7);
		String[][] cases = {
				{"", "陈新", "654321", "请输入手机号/账号"},
				{"13912345678", "", "654321", "请输入姓名"},
				{"13912345678", "陈新", "", "请输入密码"},
				{"1391234567", "陈新", "654321", "手机号格式错误"},
				{"13912345678", "陈新", "654321", "请选择权限"},
				{"+", "", "", ""},
				{"13912345678", "陈新", "12345", "账号须为11位手机号，密码须为6-12位"},
				{"13912345678", "陈新", "1234567890123", "账号须为11位手机号，密码须为6-12位"},
				{"13900000005", "陈新", "654321", "该手机号已被使用"}};
		for (String[] k : cases) {
			// A "+" row clicks the first power instead of typing, so the cases after it get past
			// the power check.
			if (k[0].equals("+")) {
				powers(add).performItemClick(null, 0, 0);
				continue;
			}
			type(add, R.id.account, k[0]);
			type(add, R.id.clerk_name, k[1]);
			type(add, R.id.password, k[2]);
			// Resetting lets the wait see only a toast from this click, not a matching one left
			// over from an earlier case.
			ShadowToast.reset();
			click(add, R.id.add_save_btn);
			waitFor(() -> k[3].equals(ShadowToast.getTextOfLatestToast()));
		}
		// No case succeeded, so the screen stays open and shop 301 still has three clerks.
		assertFalse(add.isFinishing());
		assertEquals(3, server.store.clerksOf("301").size());
	}
}
