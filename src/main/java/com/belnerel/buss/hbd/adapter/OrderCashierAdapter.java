package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银订单列表：订单号、类型、桌号、金额、时间
 */
public class OrderCashierAdapter extends BaseAdapter {

	private final Context context;
	private List<OrderResponse> list = new ArrayList<OrderResponse>();

	public OrderCashierAdapter(Context context) {
		this.context = context;
	}

	public void update(List<OrderResponse> data) {
		list = data == null ? new ArrayList<OrderResponse>() : new ArrayList<OrderResponse>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderResponse getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_cashier, parent, false);
		}
		OrderResponse order = list.get(position);
		((TextView) convertView.findViewById(R.id.item_order_sn)).setText("订单号：" + order.getOrder_sn());
		((TextView) convertView.findViewById(R.id.item_order_amount)).setText("￥" + order.getOrder_amount());
		((TextView) convertView.findViewById(R.id.item_order_type)).setText(order.getType_name());
		((TextView) convertView.findViewById(R.id.item_order_table)).setText(order.getTable_name());
		((TextView) convertView.findViewById(R.id.item_order_time)).setText(order.getCreate_time());
		return convertView;
	}
}
