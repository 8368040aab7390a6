/*
 * Base of the ListView adapters: it keeps its own list of beans and inflates one row layout for
 * each position. Filling the row is left to the subclass's bind. update() swaps in a copy of new
 * data and redraws the list.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器公共部分：一行一个 bean，getItem 返回该 bean
 */
abstract class BeanListAdapter<T> extends BaseAdapter {

	private final Context context;
	private final int layout;
	private List<T> list = new ArrayList<T>();

	BeanListAdapter(Context context, int layout) {
		this.context = context;
		this.layout = layout;
	}

	public void update(List<T> data) {
		// Copies the data, so later changes to the caller's list show only after the next update.
		// A null argument gives an empty list.
		list = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		// Rows are recycled, so bind must set every view of the row, not just the ones that differ
		// from the last bean.
		bind(convertView, list.get(position));
		return convertView;
	}

	abstract void bind(View row, T bean);

	static void setText(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
