package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据来源门店选择：店名 + 勾选状态（点击由 DataFromActivity 处理）
 */
public class SelectShopAdapter extends BaseAdapter {

	private final Context context;
	private List<Shop> list = new ArrayList<Shop>();

	public SelectShopAdapter(Context context) {
		this.context = context;
	}

	public void update(List<Shop> data) {
		list = data == null ? new ArrayList<Shop>() : new ArrayList<Shop>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Shop getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_shop, parent, false);
		}
		Shop shop = list.get(position);
		((TextView) convertView.findViewById(R.id.item_select_shop_name)).setText(shop.getName());
		((CheckBox) convertView.findViewById(R.id.item_select_shop_cb)).setChecked(shop.isClick());
		return convertView;
	}
}
