/*
 * Fills a row of item_purchase_order_list from a purchase order bean, turning two code fields into
 * readable text.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;

/**
 * 服务购买订单列表：名称、金额、订单号、时间、支付状态
 */
public class PurchaseOrderListAdapter extends BeanListAdapter<PurchaseOrderListBean.DataBean> {

	public PurchaseOrderListAdapter(Context context) {
		super(context, R.layout.item_purchase_order_list);
	}

	@Override
	void bind(View row, PurchaseOrderListBean.DataBean bean) {
		// A kind of "1" shows 账户充值 in place of the product name.
		setText(row, R.id.item_purchase_name, "1".equals(bean.getKind()) ? "账户充值" : bean.getProduct_name());
		setText(row, R.id.item_purchase_amount, "￥" + bean.getOrder_amount());
		setText(row, R.id.item_purchase_order_id, "订单号：" + bean.getOrder_id());
		setText(row, R.id.item_purchase_time, bean.getCreate_time());
		// Only a pay_status of "1" counts as paid. Any other value, null included, shows 未支付.
		setText(row, R.id.item_purchase_status, "1".equals(bean.getPay_status()) ? "已支付" : "未支付");
	}
}
