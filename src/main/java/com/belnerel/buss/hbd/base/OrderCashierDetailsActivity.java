/*
 * Loads one order, given by the order_id extra, with two requests on one OrderBiz. It fills two
 * text blocks as each answer arrives, telling them apart by request code.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.OrderWaiterDetail;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

/**
 * 订单详情: one order's fields (request 1) and its waiter (request 2).
 */
public class OrderCashierDetailsActivity extends BaseActivity implements OnHttpListener {
	private TextView mTvOrder, mTvWaiter;
	private OrderBiz mOrderBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_order_cashier_details);
	}

	@Override
	protected void findView() {
		mTvOrder = (TextView) findViewById(R.id.details_order_tv);
		mTvWaiter = (TextView) findViewById(R.id.details_waiter_tv);
	}

	@Override
	protected void initialize() {
		String orderId = getIntent().getStringExtra("order_id");
		showLoadingProgressDialog();
		mOrderBiz = OrderBiz.getNewBiz(this, this);
		// Each addRequestCode comes right before the call it tags: 1 marks the order info and 2
		// the waiter info, as onResponse expects.
		mOrderBiz.addRequestCode(1);
		mOrderBiz.getOrderCheckInfo(orderId);
		mOrderBiz.addRequestCode(2);
		mOrderBiz.getWaiterInfo(orderId);
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		// The dialog closes on whichever answer comes first, before the other one has arrived.
		dismissProgressDialog();
		switch (requestCode) {
		case 1:
			// A result of another type leaves that block empty.
			if (result instanceof OrderResponse) {
				OrderResponse o = (OrderResponse) result;
				mTvOrder.setText("订单号：" + v(o.getOrder_sn()) + "\n订单类型：" + v(o.getType_name())
						+ "\n桌台：" + v(o.getTable_name()) + "\n人数：" + v(o.getPeople_number())
						+ "\n金额：￥" + v(o.getOrder_amount()) + "\n支付方式：" + v(o.getPay_name())
						+ "\n下单时间：" + v(o.getCreate_time()) + "\n状态：" + v(o.getStatus_name()));
			}
			break;
		case 2:
			if (result instanceof OrderWaiterDetail) {
				OrderWaiterDetail w = (OrderWaiterDetail) result;
				mTvWaiter.setText("服务员：" + v(w.getName()) + "\n手机号：" + v(w.getMobile()));
			}
			break;
		}
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		dismissProgressDialog();
		ToastUtils.showShorTost(this, msg);
	}

	/**
	 * Turns null into an empty string, since concatenating null would print "null" in the text.
	 */
	private static String v(String s) {
		return s == null ? "" : s;
	}
}
