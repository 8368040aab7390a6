/*
 * Fills a row of item_multiple_shop from a ShopList. The shop search list uses it.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ShopList;

/**
 * 连锁门店列表：店名、营业额、订单数
 */
public class MultipleShopAdapter extends BeanListAdapter<ShopList> {

	public MultipleShopAdapter(Context context) {
		super(context, R.layout.item_multiple_shop);
	}

	@Override
	void bind(View row, ShopList shop) {
		setText(row, R.id.item_shop_name, shop.getShop_name());
		// A total_amount of 1200.50 shows as 营业额：￥1200.50, and an order count of 30 shows as
		// 订单：30单.
		setText(row, R.id.item_shop_amount, "营业额：￥" + shop.getTotal_amount());
		setText(row, R.id.item_shop_order_num, "订单：" + shop.getOrder_num() + "单");
	}
}
