package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ClerkList;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员列表：姓名、手机号
 */
public class ClerkManageAdapter extends BaseAdapter {

	private final Context context;
	private List<ClerkList> list = new ArrayList<ClerkList>();

	public ClerkManageAdapter(Context context) {
		this.context = context;
	}

	public void update(List<ClerkList> data) {
		list = data == null ? new ArrayList<ClerkList>() : new ArrayList<ClerkList>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ClerkList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_clerk_manage, parent, false);
		}
		ClerkList clerk = list.get(position);
		((TextView) convertView.findViewById(R.id.item_clerk_name)).setText(clerk.getName());
		((TextView) convertView.findViewById(R.id.item_clerk_mobile)).setText(clerk.getMobile());
		return convertView;
	}
}
