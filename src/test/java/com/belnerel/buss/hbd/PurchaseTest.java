/*
 * Tests buying a service as the shop boss of shop 301. The flow lists services, opens a detail
 * dialog and creates an order. The order is then paid from the balance, by an online method or by
 * transfer, and the order, its detail screen, the order list and the balance-change list are
 * checked. The store starts with four purchase orders and two balance changes, and newest() reads
 * back what the app created. order() holds server.store's lock so the pay screen is inspected
 * before the server answers, then waits for the order details. texts() and dialogText() flatten
 * visible view text so dialog and row contents can be matched as strings.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.PayPurchaseServicesActivity;
import com.belnerel.buss.hbd.base.PurchaseAccountDetailListActivity;
import com.belnerel.buss.hbd.base.PurchaseOrderDetailActivity;
import com.belnerel.buss.hbd.base.PurchaseOrderListActivity;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.widget.ExitDialog;
import com.belnerel.buss.hbd.widget.ShowDetailDialog;
import com.belnerel.buss.hbd.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopapi.Store;

/** Buy a service, pay it, its detail, the order list and the balance changes. */
public class PurchaseTest extends AppTestBase {

	/**
	 * Waits until the main page shows a balance with a currency sign, opens the services screen,
	 * and waits until its list has an adapter so rows can be built.
	 */
	private PurchaseServicesActivity openServices() {
		MainActivity main = loginShopBoss();
		waitFor(() -> text(main, R.id.tv_surplus).contains("￥"));
		click(main, R.id.rl_pay_service);
		PurchaseServicesActivity s = follow(PurchaseServicesActivity.class);
		waitFor(() -> ((RecyclerView) s.findViewById(R.id.rl_purchase)).getAdapter() != null);
		return s;
	}

	/**
	 * A RecyclerView creates no children until it is measured and laid out. Doing both at 480x1600
	 * makes row i reachable, but only rows that fit in that height exist and others come back
	 * null.
	 */
	private static View row(PurchaseServicesActivity s, int i) {
		RecyclerView rv = s.findViewById(R.id.rl_purchase);
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 1600);
		return rv.getChildAt(i);
	}

	/**
	 * Selecting a row and confirming leads to the pay screen once the server has created the
	 * order, so the started intent is polled.
	 */
	private PayPurchaseServicesActivity order(PurchaseServicesActivity s, int i) {
		row(s, i).performClick();
		click(s, R.id.btn_ensure);
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		PayPurchaseServicesActivity pay;
		synchronized (server.store) { // holds the server's replies: no paying before the order and balance show
			pay = follow(PayPurchaseServicesActivity.class);
			assertFalse(pay.findViewById(R.id.btn_ensure).isEnabled());
		}
		// Once the lock is released the replies arrive. The detail text must show an order number,
		// and pay must then be enabled.
		waitFor(() -> text(pay, R.id.tv_detail).contains("订单编号"));
		assertTrue(pay.findViewById(R.id.btn_ensure).isEnabled());
		return pay;
	}

	/**
	 * Joins the text of visible TextViews, each followed by a newline, walking ViewGroups depth
	 * first; hidden subtrees add nothing. For example, a layout holding a visible "A" and a gone
	 * "B" gives "A\n". Buttons count as TextViews too.
	 */
	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	private static String dialogText(Class<? extends Dialog> type) {
		return texts(dialog(type).getWindow().getDecorView());
	}

	/**
	 * Pay first asks for confirmation in an ExitDialog, whose text must hold the prompt. Its
	 * confirm-labelled button is pressed.
	 */
	private static void confirmPay(PayPurchaseServicesActivity pay) {
		click(pay, R.id.btn_ensure);
		assertTrue(dialogText(ExitDialog.class).contains("确定发起支付?"));
		press(dialog(ExitDialog.class).getWindow().getDecorView(), "确定");
	}

	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The last order in the store's list for shop 301 is taken as the one just created.
	 */
	private Store.PurchaseOrder newest() {
		List<Store.PurchaseOrder> all = server.store.purchaseOrdersOf("301");
		return all.get(all.size() - 1);
	}

	@Test
	public void serviceListedDetailedAndOrdered() {
		PurchaseServicesActivity s = openServices();
		// One row appears per product in the store.
		assertEquals(server.store.products.size(), ((RecyclerView) s.findViewById(R.id.rl_purchase)).getAdapter().getItemCount());
		// Row 1's product has an additional note, so its detail shows both the content line and
		// the note line.
		row(s, 1).findViewById(R.id.item_service_detail).performClick();
		String shown = dialogText(ShowDetailDialog.class);
		assertTrue(shown, shown.contains("服务内容:58mm热敏小票打印机，支持USB与网口。\n附加说明:包邮"));
		PayPurchaseServicesActivity pay = order(s, 0);
		Store.PurchaseOrder o = newest();
		assertEquals("1", o.product_id);
		assertEquals("0", o.pay_status);
		assertEquals(o.order_id, pay.getIntent().getStringExtra("order_id"));
	}

	@Test
	public void noteOnlyWhenGivenAndSelectionRequired() {
		PurchaseServicesActivity s = openServices();
		row(s, 0).findViewById(R.id.item_service_detail).performClick();
		// Row 0's product has no note, so the note label is hidden and texts() leaves it out.
		assertFalse(dialogText(ShowDetailDialog.class).contains("附加说明"));
		click(s, R.id.btn_ensure);
		assertEquals("请选择服务项", ShadowToast.getTextOfLatestToast());
		// Confirming with no row selected only shows the select-a-service toast, and the store
		// still holds its four orders.
		assertEquals(4, server.store.purchaseOrdersOf("301").size());
	}

	@Test
	public void balanceCoveringOrderPaysIt() {
		PurchaseServicesActivity s = openServices();
		PayPurchaseServicesActivity pay = order(s, 0);
		Store.PurchaseOrder o = newest();
		// Nothing is left to pay because the balance covers the 70.00 price. After paying, the
		// balance goes from 430.00 to 360.00.
		assertEquals("￥0.00", text(pay, R.id.tv_cost));
		assertTrue(text(pay, R.id.tv_detail).startsWith("订单编号:" + o.order_id + "\n创建时间:" + o.create_time + "\n联系电话:13800000002\n服务价格:￥70.00"));
		confirmPay(pay);
		waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		// A balance payment records type 3.
		assertEquals("3", o.type);
		assertEquals("360.00", server.store.balance("301").toPlainString());
		// Success finishes both the pay and services screens and opens the order's detail screen.
		assertEquals(o.order_id, follow(PurchaseOrderDetailActivity.class).getIntent().getStringExtra("order_id"));
	}

	@Test
	public void onlinePaymentsPayNothingTransferIsRecorded() {
		PayPurchaseServicesActivity pay = order(openServices(), 2);
		Store.PurchaseOrder o = newest();
		// This order leaves 550.00 to pay.
		assertEquals("￥550.00", text(pay, R.id.tv_cost));
		confirmPay(pay);
		// The default method needs the WeChat client, which is absent in the test environment, so
		// only a toast appears.
		waitToast("请先下载安装微信客户端");
		// The rl_zfb method ends with the payment-not-completed toast. The order stays unpaid and
		// the balance stays at 430.00.
		click(pay, R.id.rl_zfb);
		confirmPay(pay);
		waitToast("支付未完成");
		assertEquals("0", o.pay_status);
		assertEquals("430.00", server.store.balance("301").toPlainString());
		// The rl_cash option shows every account in the store's company map in a dialog. That
		// dialog is dismissed before paying.
		click(pay, R.id.rl_cash);
		String accounts = dialogText(ExitDialog.class);
		for (String a : server.store.company.values()) assertTrue(accounts, accounts.contains(a));
		press(dialog(ExitDialog.class).getWindow().getDecorView(), "确定");
		confirmPay(pay);
		waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Transfer records type 2 and the full amount owed as cash_money.
		assertEquals("2", o.type);
		assertEquals("550.00", o.cash_money);
		follow(PurchaseOrderDetailActivity.class);
	}

	@Test
	public void weChatPaidAnswerOpensDetailCancelledLeavesPayScreen() {
		PayPurchaseServicesActivity pay = order(openServices(), 2);
		// Cancel is sent first, so the pay screen must survive it; ERR_OK then closes it. The main
		// looper is advanced one second after each reply so a delayed finish can run.
		for (int errCode : new int[] {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK}) {
			WXPayEntryActivity wx = start(WXPayEntryActivity.class, null);
			PayResp resp = new PayResp();
			resp.errCode = errCode;
			wx.onResp(resp);
			assertTrue(wx.isFinishing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(errCode == 0, pay.isFinishing());
		}
		assertEquals(newest().order_id, follow(PurchaseOrderDetailActivity.class).getIntent().getStringExtra("order_id"));
	}

	@Test
	public void paidServiceOrderDetail() {
		loginShopBoss();
		// SO10000 is a stored order paid through WeChat and not yet shipped, so the ship block is
		// shown.
		PurchaseOrderDetailActivity d = start(PurchaseOrderDetailActivity.class, extras("order_id", "SO10000"));
		waitFor(() -> !text(d, R.id.tv_pay_method).isEmpty());
		assertEquals(server.store.purchaseOrdersOf("301").get(0).pay_time, text(d, R.id.tv_pay_time));
		assertEquals("微信(￥980.00)", text(d, R.id.tv_pay_method));
		assertEquals("未发货", text(d, R.id.tv_logistics_status));
		assertEquals("暂无", text(d, R.id.tv_logistics_num));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_ship).getVisibility());
	}

	@Test
	public void unpaidAndRechargeOrderDetail() {
		loginShopBoss();
		// SO10003 is unpaid, so it has no pay time and no ship block.
		PurchaseOrderDetailActivity d = start(PurchaseOrderDetailActivity.class, extras("order_id", "SO10003"));
		waitFor(() -> !text(d, R.id.tv_pay_method).isEmpty());
		assertEquals("无", text(d, R.id.tv_pay_time));
		assertEquals(View.GONE, d.findViewById(R.id.ll_ship).getVisibility());
		// SO10001 is a recharge, shown as an amount label with no meal block.
		PurchaseOrderDetailActivity r = start(PurchaseOrderDetailActivity.class, extras("order_id", "SO10001"));
		waitFor(() -> !text(r, R.id.tv_pay_method).isEmpty());
		assertEquals("充值金额", text(r, R.id.tv_price));
		assertEquals("￥500.00", text(r, R.id.tv_service_price));
		assertEquals(View.GONE, r.findViewById(R.id.ll_meal).getVisibility());
	}

	@Test
	public void orderListFromServer() {
		PurchaseServicesActivity s = openServices();
		click(s, R.id.iv_order_list);
		PurchaseOrderListActivity l = follow(PurchaseOrderListActivity.class);
		ListView lv = l.findViewById(R.id.listView);
		// All four stored orders are listed, with SO10003 at the top.
		waitFor(() -> lv.getAdapter().getCount() == 4);
		assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("订单号：SO10003"));
		assertEquals(View.GONE, l.findViewById(R.id.rl_no_data).getVisibility());
	}

	@Test
	public void emptyListsAndRefusedSession() throws Exception {
		PurchaseServicesActivity s = openServices();
		// Clearing the stored orders and balance changes makes both lists come back empty.
		server.store.purchaseOrders.clear();
		server.store.changes.clear();
		click(s, R.id.iv_order_list);
		PurchaseOrderListActivity l = follow(PurchaseOrderListActivity.class);
		waitFor(() -> l.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
		click(s, R.id.iv_cost_detail);
		PurchaseAccountDetailListActivity a = follow(PurchaseAccountDetailListActivity.class);
		// The empty view is checked only after the progress dialog is gone, that is, once loading
		// has finished.
		waitFor(() -> dialog(ProgressDialog.class) == null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
		// After loginElsewhere() the next list request is answered with the login-expired toast.
		loginElsewhere();
		click(s, R.id.iv_order_list);
		follow(PurchaseOrderListActivity.class);
		waitToast("登录已失效，请重新登录");
	}

	@Test
	public void balanceChangesNewestFirst() {
		PurchaseServicesActivity s = openServices();
		click(s, R.id.iv_cost_detail);
		PurchaseAccountDetailListActivity a = follow(PurchaseAccountDetailListActivity.class);
		ListView lv = a.findViewById(R.id.lv_account_detail);
		// There are two stored changes, newest first: a 70.00 service purchase leaving 430.00,
		// then a 500.00 top-up.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		String first = texts(lv.getAdapter().getView(0, null, lv));
		assertTrue(first, first.contains("服务购买") && first.contains("-70.00") && first.contains("余额：430.00"));
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("+500.00"));
	}
}
