package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Power;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员权限格子：选中红底，未选灰底
 */
public class PowerAdapter extends BaseAdapter {

	private final Context context;
	private List<Power> list = new ArrayList<Power>();

	public PowerAdapter(Context context) {
		this.context = context;
	}

	public void update(List<Power> data) {
		list = data == null ? new ArrayList<Power>() : new ArrayList<Power>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Power getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_power, parent, false);
		}
		Power power = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.item_power_name);
		name.setText(power.power_name);
		name.setBackgroundResource(power.is_checked ? R.drawable.server_red : R.drawable.server_gray);
		return convertView;
	}
}
