/*
 * Tests the chain boss's shop lists: the shops tab in MainActivity, MultipleShopActivity for today
 * or for a date range, and shop search. Each list pages in ten rows, then two more, up to twelve,
 * and a pull refreshes it back to the first ten. Opening a shop passes its id, name and dates on.
 * Rows are read by building the adapter's view for a position, and started intents are compared as
 * a class name followed by extras. The last test covers the empty hint after the boss's shops are
 * removed, and the failure toast once the server is stopped.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.base.BranchHomeActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.MultipleShopActivity;
import com.belnerel.buss.hbd.base.NewBranchHomeActivity;
import com.belnerel.buss.hbd.base.NewSearchHomeActivity;
import com.belnerel.buss.hbd.base.SearchActivity;
import com.belnerel.buss.hbd.fragment.ChainShopFragment;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The chain's shops (shops tab, MultipleShopActivity), search, one shop's dashboard. */
public class ShopsTest extends AppTestBase {

	/**
	 * Some screens use a plain ListView and others a PullToRefreshListView wrapping one; both
	 * cases return the inner list.
	 */
	private static ListView rows(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
	}

	/**
	 * Builds row i's view afresh from the adapter and joins the name, amount and order count with
	 * spaces.
	 */
	private static String row(ListView lv, int i) {
		View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(R.id.item_shop_name)).getText() + " " + ((TextView) v.findViewById(R.id.item_shop_amount)).getText()
				+ " " + ((TextView) v.findViewById(R.id.item_shop_order_num)).getText();
	}

	/**
	 * Drops everything through the last dot of the short class name, then appends each extra's
	 * value by key. For example, DateActivity with from=branch_home gives "DateActivity
	 * branch_home". A missing key appends "null".
	 */
	private static String extras(Intent i, String... keys) {
		StringBuilder sb = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		for (String k : keys) sb.append(' ').append(i.getExtras().get(k));
		return sb.toString();
	}

	@Test
	public void shopsTabPagesRefreshesSearchesAndOpensAShop() {
		MainActivity main = loginChainBoss();
		click(main, R.id.menu_shop);
		ListView lv = rows(main, R.id.multiple_listView);
		// The first page holds 10 shops.
		waitFor(() -> lv.getCount() == 10);
		assertEquals("好味道·人民路店 营业额：￥390.50 订单：2单", row(lv, 0));
		View tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChainShopFragment).findFirst().get().getView();
		assertTrue(((TextView) tab.findViewById(R.id.tv_update_time)).getText().toString().endsWith(" 更新"));
		// Selecting the last row reaches the list's end and loads the next page, which holds the
		// remaining 2 of 12.
		lv.setSelection(9);
		waitFor(() -> lv.getCount() == 12);
		assertEquals("好味道·上海路店 营业额：￥0.00 订单：0单", row(lv, 11));
		// Reaching the end again finds nothing more and shows the no-more-data toast.
		lv.setSelection(11);
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The list must be back at the top before the pull, and the refresh resets it to the first
		// page of 10.
		lv.setSelection(0);
		waitFor(() -> lv.getFirstVisiblePosition() == 0);
		pull(main.findViewById(R.id.multiple_listView));
		waitFor(() -> lv.getCount() == 10);

		shadowOf(lv).performItemClick(0);
		NewBranchHomeActivity shop = follow(NewBranchHomeActivity.class);
		assertEquals("好味道·人民路店", text(shop, R.id.tvTitle));
		// The dashboard's first tab loads the index page for shop 201 with a token.
		assertTrue(StatisticsTest.url(StatisticsTest.tab(shop, 0)).contains("/boss/h5/indexNumber?shop_id=201&token="));
		click(shop, R.id.home_date_ly);
		// The date row passes its origin, the shop id, the name and an is_branch flag of true to
		// DateActivity.
		assertEquals("DateActivity branch_home 201 好味道·人民路店 true",
				extras(shadowOf(app()).getNextStartedActivity(), "from", "shop_id", "shop_name", "is_branch"));

		click(main, R.id.boss_mus_search);
		SearchActivity search = follow(SearchActivity.class);
		// An empty keyword only shows the enter-a-shop-name toast.
		click(search, R.id.search_btn);
		assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
		type(search, R.id.search_keyword_et, "好味道");
		click(search, R.id.search_btn);
		ListView found = rows(search, R.id.search_lv);
		waitFor(() -> found.getCount() == 10);
		found.setSelection(9);
		waitFor(() -> found.getCount() == 12);
		assertEquals("好味道·上海路店 营业额：￥0.00 订单：0单", row(found, 11));
		found.setSelection(11);
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// A narrower keyword replaces the results with the single matching shop.
		type(search, R.id.search_keyword_et, "人民");
		click(search, R.id.search_btn);
		waitFor(() -> found.getCount() == 1);
		assertEquals("好味道·人民路店 营业额：￥390.50 订单：2单", row(found, 0));
		shadowOf(found).performItemClick(0);
		// A search result opens BranchHomeActivity, unlike the shops tab, which opened
		// NewBranchHomeActivity.
		assertEquals("BranchHomeActivity 201 好味道·人民路店 true",
				extras(shadowOf(app()).getNextStartedActivity(), "shop_id", "shop_name", "is_branch"));
	}

	@Test
	public void multipleShopsForADateRangeOpenAShopDashboard() {
		MainActivity main = loginChainBoss();
		click(main, R.id.chain_statistics_iv);
		MultipleShopActivity today = follow(MultipleShopActivity.class);
		assertEquals("今日", text(today, R.id.chain_time));
		waitFor(() -> rows(today, R.id.multiple_listView).getCount() == 10);
		// The range starts three days back and ends yesterday.
		LocalDate from = LocalDate.now().minusDays(3), to = LocalDate.now().minusDays(1);
		range(today, R.id.date_iv, from, to);
		MultipleShopActivity ranged = follow(MultipleShopActivity.class);
		// Each end is in yyyy-MM-dd form with its first two characters dropped, joined by "~".
		assertEquals(from.toString().substring(2) + "~" + to.toString().substring(2), text(ranged, R.id.chain_time));
		// The ranged screen hides its date button.
		assertEquals(View.GONE, ranged.findViewById(R.id.date_iv).getVisibility());
		ListView lv = rows(ranged, R.id.multiple_listView);
		waitFor(() -> lv.getCount() == 10);
		assertEquals("好味道·人民路店 营业额：￥1182.50 订单：6单", row(lv, 0));
		lv.setSelection(9);
		waitFor(() -> lv.getCount() == 12);
		lv.setSelection(0);
		waitFor(() -> lv.getFirstVisiblePosition() == 0);
		pull(ranged.findViewById(R.id.multiple_listView));
		waitFor(() -> lv.getCount() == 10);
		shadowOf(lv).performItemClick(0);
		NewSearchHomeActivity shop = follow(NewSearchHomeActivity.class);
		assertEquals("好味道·人民路店", text(shop, R.id.tvTitle));
		// The ranged dashboard carries start_time and end_time in yyyy-MM-dd form.
		assertTrue(StatisticsTest.url(StatisticsTest.tab(shop, 0)).contains("/boss/h5/indexNumber?shop_id=201&start_time=" + from + "&end_time=" + to + "&"));
	}

	@Test
	public void shopsTabShowsEmptyHintAndFailureToast() {
		MainActivity main = loginChainBoss();
		// Removing the shops whose boss_id is "11" leaves the tab with nothing to list, so its
		// empty view appears.
		server.store.shops.removeIf(s -> "11".equals(s.boss_id));
		click(main, R.id.menu_shop);
		waitFor(() -> main.findViewById(R.id.msl_no_lv).getVisibility() == View.VISIBLE);
		// With the server stopped, a pull fails and shows the network-failure toast.
		server.stop();
		pull(main.findViewById(R.id.multiple_listView));
		waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
