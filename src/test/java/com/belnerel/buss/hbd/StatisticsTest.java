/*
 * Drives the boss app's statistics screens under Robolectric and checks what they show against the
 * test server's seeded store, shop 301 and chain 100. Most tests log in, open a screen from a home
 * tile or start it with extras, wait until a server reply has filled a view, then compare text,
 * list rows or the web view's URL. The private helpers turn screens into comparable strings: url
 * gives a tab's last loaded page, rowsOf joins list items, and figure joins the range, value and
 * label of a single-figure screen. Expected amounts hold only for the store's seeded data.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnerel.buss.hbd.base.BusinessVolumeActivity;
import com.belnerel.buss.hbd.base.ConsumptionPerActivity;
import com.belnerel.buss.hbd.base.FoodRankNewActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.OrderCashierActivity;
import com.belnerel.buss.hbd.base.OrderCashierDetailsActivity;
import com.belnerel.buss.hbd.base.OrderStatisticsActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivity;
import com.belnerel.buss.hbd.base.PayStatisticsActivity;
import com.belnerel.buss.hbd.base.SelectDateActivity;
import com.belnerel.buss.hbd.base.TableTurnoverRateActivity;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshListView;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.Function;

import shopapi.Store;

/** Food ranking, pay and order statistics, the figure screens. */
public class StatisticsTest extends AppTestBase {
	/**
	 * Read once per test instance, and JUnit makes one instance per test method, so all dates in a
	 * test come from the same day.
	 */
	private final LocalDate today = LocalDate.now();

	/**
	 * Reads Robolectric's record of the last URL loaded into the inner WebView of a food-rank tab;
	 * the tab must already have its view.
	 */
	static String url(Fragment f) {
		return shadowOf(((PullToRefreshWebView) f.getView().findViewById(R.id.food_rank_new_webview)).getRefreshableView()).getLastLoadedUrl();
	}

	/**
	 * Fragments come in the order the fragment manager lists them; the tests rely on 0 being the
	 * tab top_food_tv shows and 2 the one top_classify_tv shows.
	 */
	static Fragment tab(FragmentActivity a, int i) {
		return a.getSupportFragmentManager().getFragments().get(i);
	}

	/**
	 * Counts and selection go to the ListView inside the pull-to-refresh wrapper.
	 */
	private static ListView rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.order_cashier_listView)).getRefreshableView();
	}

	/**
	 * Each item's toString is followed by '|', so two items give "a|b|" and an empty list gives
	 * ""; the view must already have an adapter.
	 */
	private static String rowsOf(Activity a, int list) {
		ListAdapter ad = ((ListView) a.findViewById(list)).getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) sb.append(ad.getItem(i)).append('|');
		return sb.toString();
	}

	/**
	 * Waits for the value because it fills only after a server reply, then compares all three
	 * texts at once, for example "今日 ￥396.00 营业额（共2单）".
	 */
	private static void figure(Activity a, String shown) {
		waitFor(() -> text(a, R.id.figure_tv).length() > 0);
		assertEquals(shown, text(a, R.id.figure_range_tv) + " " + text(a, R.id.figure_tv) + " " + text(a, R.id.figure_label_tv));
	}

	@Test
	public void foodRankTabsAndDateFilter() {
		MainActivity main = loginShopBoss();
		click(main, R.id.home_menu_ly);
		FoodRankNewActivity rank = follow(FoodRankNewActivity.class);
		assertEquals("今日", text(rank, R.id.orders_selecttime_tx));
		Fragment first = tab(rank, 0);
		assertTrue(url(first).contains("/boss/h5/indexNumber?shop_id=301&token="));
		click(rank, R.id.top_lable_tv);
		click(rank, R.id.top_classify_tv);
		assertTrue(first.isHidden() && tab(rank, 1).isHidden() && !tab(rank, 2).isHidden());
		((PullToRefreshWebView) first.getView().findViewById(R.id.food_rank_new_webview)).loadUrl("about:blank");
		// The page was blanked just above, so the URL check below passes only if returning to this
		// tab loads the rank page again.
		click(rank, R.id.top_food_tv);
		assertTrue(!first.isHidden() && tab(rank, 2).isHidden() && url(first).contains("/boss/h5/indexNumber?shop_id=301&"));
		LocalDate from = today.minusDays(3), to = today.minusDays(1);
		range(rank, R.id.food_rank_date_ly, from, to);
		FoodRankNewActivity ranged = follow(FoodRankNewActivity.class);
		assertEquals(View.GONE, ranged.findViewById(R.id.food_rank_date_ly).getVisibility());
		// substring(2) drops the first two year digits of the ISO dates, so the label reads
		// yy-MM-dd~yy-MM-dd.
		assertEquals(from.toString().substring(2) + "~" + to.toString().substring(2), text(ranged, R.id.orders_selecttime_tx));
		assertTrue(url(tab(ranged, 0)).contains("shop_id=301&start_time=" + from + "&end_time=" + to + "&"));
	}

	@Test
	public void selectDateChecksAndFoodRankWithoutId() {
		// With no extras, and so no shop id, the rank screen finishes at once.
		assertTrue(start(FoodRankNewActivity.class, null).isFinishing());
		SelectDateActivity sel = start(SelectDateActivity.class, extras("id", "301", "shop_type", "shop", "type", "1",
				"serarchPath", "/boss/SalesVolumeCount/byWebGoodsCount", "tittle", "菜品排行", "food", "food"));
		assertEquals("菜品排行", text(sel, R.id.tv_title));
		click(sel, R.id.select_date_confirm_btn);
		assertEquals("请选择起始日期", ShadowToast.getTextOfLatestToast());
		pickDate(sel, R.id.select_date_start_btn, today);
		click(sel, R.id.select_date_confirm_btn);
		assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
		pickDate(sel, R.id.select_date_end_btn, today.minusDays(1));
		click(sel, R.id.select_date_confirm_btn);
		assertEquals("结束日期须大于等于起始日期", ShadowToast.getTextOfLatestToast());
		// 367 days back is refused, while 366, below, is accepted, so 366 days before today is the
		// oldest start allowed.
		pickDate(sel, R.id.select_date_start_btn, today.minusDays(367));
		click(sel, R.id.select_date_confirm_btn);
		assertEquals("抱歉，您只能选择近1年内的时间点", ShadowToast.getTextOfLatestToast());
		assertFalse(sel.isFinishing());
		pickDate(sel, R.id.select_date_start_btn, today.minusDays(366));
		click(sel, R.id.select_date_confirm_btn);
		assertTrue(sel.isFinishing());
		Bundle next = shadowOf(app()).getNextStartedActivity().getExtras();
		// The next screen gets the id unchanged, the shop_type value under "type", and both dates
		// in ISO form.
		assertEquals("301 shop " + today.minusDays(366) + "~" + today.minusDays(1), next.getString("id") + " " + next.getString("type") + " "
				+ next.getString("start_time") + "~" + next.getString("end_time"));
	}

	@Test
	public void payStatisticsOfTheShop() {
		MainActivity main = loginShopBoss();
		click(main, R.id.home_pay_statistics_ly);
		PayStatisticsActivity pay = follow(PayStatisticsActivity.class);
		waitFor(() -> text(pay, R.id.pay_statistics_total_tv).length() > 0);
		assertEquals("今日", text(pay, R.id.pay_statistics_range_tv));
		assertEquals("微信    ￥137.50    1笔|银行卡    ￥258.50    1笔|", rowsOf(pay, R.id.pay_statistics_lv));
		// 137.50 + 258.50 = 396.00 over 1 + 1 = 2 payments.
		assertEquals("合计：￥396.00    2笔", text(pay, R.id.pay_statistics_total_tv));
	}

	@Test
	public void chainPayStatisticsAndFiguresForRange() {
		loginChainBoss();
		PayStatisticsActivity pay = start(PayStatisticsActivity.class, extras("id", "100", "type", "chain"));
		waitFor(() -> text(pay, R.id.pay_statistics_total_tv).length() > 0);
		// 275.00 + 209.00 + 225.50 = 709.50 over 2 + 1 + 1 = 4 payments.
		assertEquals("现金    ￥275.00    2笔|微信    ￥209.00    1笔|会员卡    ￥225.50    1笔|", rowsOf(pay, R.id.pay_statistics_lv));
		assertEquals("合计：￥709.50    4笔", text(pay, R.id.pay_statistics_total_tv));
		String f = today.minusDays(3).toString(), t = today.minusDays(1).toString(), r = f + "~" + t + " ";
		// The key is a parameter because ConsumptionPerActivity is given the scope under "type",
		// while the other three get it under "shop_type".
		Function<String, Bundle> chain = k -> extras("id", "100", k, "chain", "start_time", f, "end_time", t);
		figure(start(BusinessVolumeActivity.class, chain.apply("shop_type")), r + "￥2062.50 营业额（共10单）");
		figure(start(PassengerFlowActivity.class, chain.apply("shop_type")), r + "34人 用餐人数");
		figure(start(TableTurnoverRateActivity.class, chain.apply("shop_type")), r + "0.04 翻台率");
		// Per-person spend is turnover over diners: 2062.50 / 34 = 60.66.
		figure(start(ConsumptionPerActivity.class, chain.apply("type")), r + "￥60.66 人均消费");
	}

	@Test
	public void figureScreensOfTheShop() {
		MainActivity main = loginShopBoss();
		// The turnover tile is disabled, so that screen is started directly below.
		assertFalse(main.findViewById(R.id.turnover).isEnabled());
		figure(start(BusinessVolumeActivity.class, extras("id", "301", "shop_type", "shop")), "今日 ￥396.00 营业额（共2单）");
		click(main, R.id.footfall);
		figure(follow(PassengerFlowActivity.class), "今日 7人 用餐人数");
		click(main, R.id.table_turnover_rate);
		figure(follow(TableTurnoverRateActivity.class), "今日 0.13 翻台率");
		click(main, R.id.home_per_person_ly);
		// 396.00 / 7 = 56.57, the same turnover over diners as for the chain.
		figure(follow(ConsumptionPerActivity.class), "今日 ￥56.57 人均消费");
	}

	@Test
	public void orderStatisticsListPagingAndDetails() {
		MainActivity main = loginShopBoss();
		assertFalse(main.findViewById(R.id.orders_statistics).isEnabled());
		OrderStatisticsActivity st = start(OrderStatisticsActivity.class, extras("id", "301", "type", "shop"));
		waitFor(() -> text(st, R.id.order_statistics_total_tv).length() > 0);
		assertEquals("堂食    1单    ￥137.50|外卖    1单    ￥258.50|", rowsOf(st, R.id.order_statistics_lv));
		assertEquals("合计：2单    ￥396.00", text(st, R.id.order_statistics_total_tv));
		shadowOf((ListView) st.findViewById(R.id.order_statistics_lv)).performItemClick(0);
		OrderCashierActivity list = follow(OrderCashierActivity.class);
		// The update time ending in " 更新" marks that the first load has finished.
		waitFor(() -> text(list, R.id.tv_update_time).endsWith(" 更新"));
		assertEquals(1, rows(list).getCount());
		// Fourteen days, from 13 days back through today, hold 19 orders of this type, as the
		// paging below shows.
		range(list, R.id.order_cashier_date, today.minusDays(13), today);
		OrderCashierActivity ranged = follow(OrderCashierActivity.class);
		ListView rows = rows(ranged);
		waitFor(() -> rows.getCount() == 10);
		rows.setSelection(9);
		// A page holds 10 rows, so 19 means the second page came back short, with 9.
		waitFor(() -> rows.getCount() == 19);
		rows.setSelection(18);
		// A third request finds nothing, and the app says so with a toast.
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(19, rows.getCount());
		// Back to the first row before pulling; the refresh below must replace the 19 rows with a
		// fresh first page of 10.
		rows.setSelection(0);
		waitFor(() -> rows.getFirstVisiblePosition() == 0);
		pull(ranged.findViewById(R.id.order_cashier_listView));
		waitFor(() -> rows.getCount() == 10);
		String id = ((OrderResponse) rows.getAdapter().getItem(2)).getOrder_id();
		shadowOf(rows).performItemClick(2);
		OrderCashierDetailsActivity details = follow(OrderCashierDetailsActivity.class);
		waitFor(() -> text(details, R.id.details_waiter_tv).length() > 0 && text(details, R.id.details_order_tv).length() > 0);
		// Looks up the tapped order in the server's store and checks the details text against its
		// number, table and waiter.
		for (Store.Order o : server.store.orders) {
			if (!o.order_id.equals(id)) continue;
			assertTrue(text(details, R.id.details_order_tv).startsWith("订单号：" + o.order_sn + "\n订单类型：堂食\n桌台：" + o.table_name));
			for (Store.Clerk c : server.store.clerks) {
				if (c.id.equals(o.waiter_id)) assertEquals("服务员：" + c.name + "\n手机号：" + c.mobile, text(details, R.id.details_waiter_tv));
			}
		}
	}

	@Test
	public void orderListOfflineLeavesNoLoadingDialog() {
		loginShopBoss();
		OrderCashierActivity list = start(OrderCashierActivity.class, extras("shop_id", "301", "type", "1", "shop_type", "shop",
				"start_time", today.minusDays(13).toString(), "end_time", today.toString()));
		ListView rows = rows(list);
		waitFor(() -> rows.getCount() == 10);
		// A null active network makes ConnectivityManager report no connection from here on.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		rows.setSelection(9);
		waitFor(() -> rows.getLastVisiblePosition() == 9);
		// Scrolling to the end while offline shows no loading dialog and, as checked below, adds
		// no rows.
		assertNull(dialog(ProgressDialog.class));
		rows.setSelection(0);
		waitFor(() -> rows.getFirstVisiblePosition() == 0);
		pull(list.findViewById(R.id.order_cashier_listView));
		assertNull(dialog(ProgressDialog.class));
		assertEquals(10, rows.getCount());
	}

	@Test
	public void orderListShowsEmptyViewForRangeWithoutOrders() {
		loginShopBoss();
		// Twenty to thirty days back is a range the tests expect to hold no orders.
		OrderCashierActivity list = start(OrderCashierActivity.class, extras("shop_id", "301", "type", "1", "shop_type", "shop",
				"start_time", today.minusDays(30).toString(), "end_time", today.minusDays(20).toString()));
		View empty = list.findViewById(R.id.notExist_rllayout);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.order_cashier_date).getVisibility());
		assertEquals(0, rows(list).getCount());
	}
}
