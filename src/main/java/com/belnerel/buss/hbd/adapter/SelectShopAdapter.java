/*
 * Binds shop rows for a selection list: each row shows the shop's name and a checkbox ticked from
 * its isClick flag.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Shop;

/**
 * 数据来源门店选择：店名 + 勾选状态（点击由 DataFromActivity 处理）
 */
public class SelectShopAdapter extends BeanListAdapter<Shop> {

	public SelectShopAdapter(Context context) {
		super(context, R.layout.item_select_shop);
	}

	@Override
	void bind(View row, Shop shop) {
		// The checkbox is set both ways on every bind, so any state left in the row view from an
		// earlier bind is overwritten.
		setText(row, R.id.item_select_shop_name, shop.getName());
		((CheckBox) row.findViewById(R.id.item_select_shop_cb)).setChecked(shop.isClick());
	}
}
