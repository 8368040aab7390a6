/*
 * Fills a row of item_order_cashier from an OrderResponse. The order number and the amount get
 * fixed prefixes, while type, table and time are shown exactly as the bean holds them.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;

/**
 * 收银订单列表：订单号、类型、桌号、金额、时间
 */
public class OrderCashierAdapter extends BeanListAdapter<OrderResponse> {

	public OrderCashierAdapter(Context context) {
		super(context, R.layout.item_order_cashier);
	}

	@Override
	void bind(View row, OrderResponse order) {
		setText(row, R.id.item_order_sn, "订单号：" + order.getOrder_sn());
		setText(row, R.id.item_order_amount, "￥" + order.getOrder_amount());
		setText(row, R.id.item_order_type, order.getType_name());
		setText(row, R.id.item_order_table, order.getTable_name());
		setText(row, R.id.item_order_time, order.getCreate_time());
	}
}
