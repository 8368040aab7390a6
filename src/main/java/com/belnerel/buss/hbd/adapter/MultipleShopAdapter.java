package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ShopList;

import java.util.ArrayList;
import java.util.List;

/**
 * 连锁门店列表：店名、营业额、订单数
 */
public class MultipleShopAdapter extends BaseAdapter {

	private final Context context;
	private List<ShopList> list = new ArrayList<ShopList>();

	public MultipleShopAdapter(Context context) {
		this.context = context;
	}

	public void update(List<ShopList> data) {
		list = data == null ? new ArrayList<ShopList>() : new ArrayList<ShopList>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ShopList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_multiple_shop, parent, false);
		}
		ShopList shop = list.get(position);
		String amount = shop.getTotal_amount() == null ? "0.00" : shop.getTotal_amount();
		((TextView) convertView.findViewById(R.id.item_shop_name)).setText(shop.getShop_name());
		((TextView) convertView.findViewById(R.id.item_shop_amount)).setText("营业额：￥" + amount);
		((TextView) convertView.findViewById(R.id.item_shop_order_num)).setText("订单：" + shop.getOrder_num() + "单");
		return convertView;
	}
}
