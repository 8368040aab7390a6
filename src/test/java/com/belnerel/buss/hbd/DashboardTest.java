/*
 * Checks the home dashboard for chain and shop bosses: figures loaded from the test server, the
 * embedded H5 page URL, the date-range picker and its validation, and the data-source picker that
 * narrows which shops are summed. It also covers the share chooser and a single shop's dashboard
 * opened as from a search. Expected figures and URLs are computed from the server's store: h5
 * appends the user's token, and dayAmount sums today's orders by shop. Results from child screens
 * are delivered to the caller by hand with receiveResult.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belnerel.buss.hbd.base.BranchHomeActivity;
import com.belnerel.buss.hbd.base.DataFromActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.NewSearchHomeActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;

import shopapi.Store;

/** Home dashboard, date range, data source, share, one shop's dashboard. */
public class DashboardTest extends AppTestBase {
	/**
	 * Login mobiles of the seeded chain boss and shop boss; h5 uses them to look up each user's
	 * token.
	 */
	static final String CHAIN = "13800000001", SHOP = "13800000002";

	String h5(String mobile, String pathAndQuery) {
		// pathAndQuery must already contain a query string, since the token is joined with '&'.
		return server.url() + pathAndQuery + "&token=" + server.store.token(mobile);
	}

	/**
	 * Matches each order to a clerk by waiter_id and keeps orders whose clerk works in one of the
	 * given shops. It then formats the total to two decimals with the currency sign. For example,
	 * today's orders of 12.5 and 30 give "￥42.50", and no orders give "￥0.00".
	 */
	String dayAmount(String... shops) {
		BigDecimal t = BigDecimal.ZERO;
		// An order counts as today's only when its create_time begins with today's yyyy-MM-dd
		// date.
		for (Store.Order o : server.store.orders) for (Store.Clerk c : server.store.clerks)
			if (c.id.equals(o.waiter_id) && Arrays.asList(shops).contains(c.shop_id) && o.create_time.startsWith(LocalDate.now().toString()))
				t = t.add(new BigDecimal(o.order_amount));
		return "￥" + t.setScale(2);
	}

	/**
	 * Descends through first children until it reaches a WebView; if a branch ends at a view that
	 * is not a ViewGroup first, the cast throws ClassCastException.
	 */
	static WebView web(View v) {
		while (!(v instanceof WebView)) v = ((ViewGroup) v).getChildAt(0);
		return (WebView) v;
	}

	static boolean sharedAs(String title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// True only while the most recent AlertDialog is showing and its title equals the given
		// shop name.
		return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle());
	}

	static void pick(Activity a, int id, int hour, int minute) {
		click(a, id);
		TimePickerDialog d = dialog(TimePickerDialog.class);
		d.updateTime(hour, minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the time-set callback update the screen before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirmShows(DateActivity d, String toast) {
		click(d, R.id.date_confirm_btn);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chainHomeShowsDashboardFiguresAndBalanceAgainOnReturn() {
		// Balance for user 11, the chain boss, is set before login, so the first load should show
		// it.
		server.store.balances.put("11", new BigDecimal("128.50"));
		MainActivity main = loginChainBoss();
		// Waits for both the balance and a nonzero order count, so the amount assertion below
		// reads loaded figures, not the initial text.
		waitFor(() -> text(main, R.id.tv_surplus).equals("余额:￥128.50") && !text(main, R.id.dayNum_tv).equals("0单"));
		assertEquals(h5(CHAIN, "/boss/h5/chainindex?chain_store_id=100"), web(main.findViewById(R.id.content_ll)).getUrl());
		assertEquals(dayAmount("201", "202", "203"), text(main, R.id.home_dayAmount_tx));
		server.store.balances.put("11", new BigDecimal("99.00"));
		// Simulates returning to the screen; the balance has to be fetched again for the new 99.00
		// to appear.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
		waitFor(() -> text(main, R.id.tv_surplus).equals("余额:￥99.00"));
	}

	@Test
	public void shopHomeFiguresComeAtStartAndOnPullAndBackStepsBackInH5First() {
		MainActivity main = loginShopBoss();
		WebView w = web(main.findViewById(R.id.content_ll));
		String dash = h5(SHOP, "/boss/h5/indexNumber?shop_id=301");
		assertEquals(dash, w.getUrl());
		waitFor(() -> text(main, R.id.home_dayAmount_tx).equals(dayAmount("301")));
		((TextView) main.findViewById(R.id.home_dayAmount_tx)).setText("");
		pull(main.findViewById(R.id.sv_tables));
		waitFor(() -> text(main, R.id.home_dayAmount_tx).equals(dayAmount("301")));
		// Two history entries give the WebView a page to go back to, so the first back press
		// should step back inside H5 without showing a toast.
		shadowOf(w).pushEntryToHistory(dash);
		shadowOf(w).pushEntryToHistory(server.url() + "/boss/h5/detail");
		int toasts = ShadowToast.shownToastCount();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(dash, w.getUrl());
		assertEquals(toasts, ShadowToast.shownToastCount());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With no earlier page left, back falls through to the exit prompt, and one press does not
		// close the screen.
		assertEquals(app().getString(R.string.sys_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void dateRangeWithHoursOpensDashboardForIt() {
		MainActivity main = loginShopBoss();
		click(main, R.id.home_date_iv);
		DateActivity d = follow(DateActivity.class);
		pickDate(d, R.id.date_starttime_btn, LocalDate.of(2024, 3, 1));
		pick(d, R.id.date_startHour_btn, 9, 30);
		pickDate(d, R.id.date_endtime_btn, LocalDate.of(2024, 3, 5));
		pick(d, R.id.date_endHour_btn, 18, 0);
		click(d, R.id.date_confirm_btn);
		NewSearchHomeActivity n = follow(NewSearchHomeActivity.class);
		// The date and hour are joined by a space, encoded as '+', and each colon is encoded as
		// %3A.
		assertEquals(h5(SHOP, "/boss/h5/indexNumber?shop_id=301&start_time=2024-03-01+09%3A30&end_time=2024-03-05+18%3A00"),
				web(n.findViewById(R.id.food_rank_new_webview)).getUrl());
	}

	@Test
	public void dateChecksMissingReversedAndOverAYearThenTakesDaysWithoutHours() {
		MainActivity main = loginChainBoss();
		click(main, R.id.home_date_iv);
		DateActivity d = follow(DateActivity.class);
		confirmShows(d, "请选择起始日期");
		pickDate(d, R.id.date_starttime_btn, LocalDate.of(2024, 3, 5));
		confirmShows(d, "请选择结束日期");
		pickDate(d, R.id.date_endtime_btn, LocalDate.of(2024, 3, 1));
		confirmShows(d, "结束日期须大于等于起始日期");
		// A start exactly one year before the 2024-03-01 end is refused; one day later,
		// 2023-03-02, is accepted.
		pickDate(d, R.id.date_starttime_btn, LocalDate.of(2023, 3, 1));
		confirmShows(d, "抱歉，您只能选择近1年内的时间点");
		pickDate(d, R.id.date_starttime_btn, LocalDate.of(2023, 3, 2));
		click(d, R.id.date_confirm_btn);
		NewSearchHomeActivity n = follow(NewSearchHomeActivity.class);
		// Without any hour picks, the range is sent as bare dates.
		assertEquals(h5(CHAIN, "/boss/h5/chainindex?chain_store_id=100&start_time=2023-03-02&end_time=2024-03-01"),
				web(n.findViewById(R.id.food_rank_new_webview)).getUrl());
	}

	@Test
	public void dataSourceReturnsCheckedShopsAndDashboardReloadsForThem() {
		// The shop boss's second shop: the chain's shop 201, which has orders today.
		Store.Shop second = server.store.shops.stream().filter(s -> s.id.equals("201")).findFirst().get();
		server.store.shops.remove(second);
		second.boss_id = "301";
		server.store.shops.add(second);
		MainActivity main = loginShopBoss();
		click(main, R.id.home_data_from);
		// Peeked rather than taken, so follow can still open the screen, and the same intent is
		// reused later for receiveResult.
		Intent request = shadowOf(app()).peekNextStartedActivity();
		DataFromActivity f = follow(DataFromActivity.class);
		ListView lv = f.findViewById(R.id.data_from_list);
		assertEquals(2, lv.getAdapter().getCount());
		// Only the current shop, 301, starts checked.
		assertTrue(((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_select_shop_cb)).isChecked());
		assertFalse(((CheckBox) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_select_shop_cb)).isChecked());
		// Unchecking the only checked shop leaves none, which save refuses with a toast while
		// keeping the screen open.
		shadowOf(lv).performItemClick(0);
		click(f, R.id.add_save_btn);
		assertEquals("请选择增加的数据源", ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());
		shadowOf(lv).performItemClick(0);
		shadowOf(lv).performItemClick(1);
		click(f, R.id.add_save_btn);
		assertTrue(f.isFinishing());
		Intent result = shadowOf(f).getResultIntent();
		// Ids come back comma-joined in list order; the home URL below carries them with the comma
		// encoded as %2C.
		assertEquals("301,201", result.getStringExtra("ids"));
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals(h5(SHOP, "/boss/h5/indexNumber?shop_id=301%2C201"), web(main.findViewById(R.id.content_ll)).getUrl());
		pull(main.findViewById(R.id.sv_tables));
		waitFor(() -> text(main, R.id.home_dayAmount_tx).equals(dayAmount("301", "201")));
		click(main, R.id.home_data_from);
		request = shadowOf(app()).peekNextStartedActivity();
		DataFromActivity own = follow(DataFromActivity.class);
		// The reopened picker still has both shops checked; unchecking row 1 (shop 201) leaves 301
		// alone, and the summed figure drops back to it.
		shadowOf((ListView) own.findViewById(R.id.data_from_list)).performItemClick(1);
		click(own, R.id.add_save_btn);
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(own).getResultIntent());
		pull(main.findViewById(R.id.sv_tables));
		waitFor(() -> text(main, R.id.home_dayAmount_tx).equals(dayAmount("301")));
	}

	@Test
	public void dataSourceWithoutStoredShopsShowsEmptyHint() {
		// Started without logging in, so no shop list has been stored; the picker shows its empty
		// view and hides save.
		DataFromActivity f = start(DataFromActivity.class, extras("ids", "301"));
		assertEquals(View.VISIBLE, f.findViewById(R.id.msl_no_lv).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.add_save_btn).getVisibility());
	}

	@Test
	public void shareButtonOpensChooserWithShopName() {
		MainActivity main = loginShopBoss();
		click(main, R.id.home_data_share);
		waitFor(() -> sharedAs("老街面馆"));
		// The chooser's first entry is WeChat.
		assertEquals("微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
	}

	@Test
	public void searchResultOpensShopDashboardWithFiguresShareAndButtons() {
		loginChainBoss();
		// Started with the extras a search result sends (ShopsTest searches and checks them).
		Bundle b = extras("shop_id", "201", "shop_name", "好味道·人民路店");
		b.putBoolean("is_branch", true);
		BranchHomeActivity h = start(BranchHomeActivity.class, b);
		waitFor(() -> text(h, R.id.home_dayAmount_tx).equals(dayAmount("201")));
		// No dialog owned by this screen is left showing once the figures have arrived.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getOwnerActivity() == h && d.isShowing()));
		assertEquals(h5(CHAIN, "/boss/h5/indexNumber?shop_id=201"), web(h.findViewById(R.id.food_rank_new_webview)).getUrl());
		click(h, R.id.home_data_share);
		waitFor(() -> sharedAs("好味道·人民路店"));
		click(h, R.id.footfall);
		Intent flow = shadowOf(app()).getNextStartedActivity();
		assertEquals(PassengerFlowActivity.class.getName(), flow.getComponent().getClassName());
		assertEquals("201", flow.getStringExtra("id"));
		assertEquals("shop", flow.getStringExtra("shop_type"));
		// On a branch dashboard, the turnover and order-statistics buttons are disabled.
		assertFalse(h.findViewById(R.id.turnover).isEnabled() || h.findViewById(R.id.orders_statistics).isEnabled());
		click(h, R.id.home_date_ly);
		DateActivity d = follow(DateActivity.class);
		pickDate(d, R.id.date_starttime_btn, LocalDate.of(2024, 3, 1));
		pickDate(d, R.id.date_endtime_btn, LocalDate.of(2024, 3, 5));
		click(d, R.id.date_confirm_btn);
		NewSearchHomeActivity n = follow(NewSearchHomeActivity.class);
		// The range screen keeps, as its title, the shop name handed in from the branch dashboard.
		assertEquals("好味道·人民路店", text(n, R.id.tvTitle));
		assertEquals(h5(CHAIN, "/boss/h5/indexNumber?shop_id=201&start_time=2024-03-01&end_time=2024-03-05"),
				web(n.findViewById(R.id.food_rank_new_webview)).getUrl());
	}
}
