/*
 * Binds each ClerkList to a row of item_clerk_manage, showing its name and mobile as given, with
 * no prefix or formatting.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ClerkList;

/**
 * 店员列表：姓名、手机号
 */
public class ClerkManageAdapter extends BeanListAdapter<ClerkList> {

	public ClerkManageAdapter(Context context) {
		super(context, R.layout.item_clerk_manage);
	}

	@Override
	void bind(View row, ClerkList clerk) {
		setText(row, R.id.item_clerk_name, clerk.getName());
		setText(row, R.id.item_clerk_mobile, clerk.getMobile());
	}
}
