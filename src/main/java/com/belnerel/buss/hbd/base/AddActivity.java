/*
 * Reuses EditActivity's fields and save flow, but loads no clerk. It loads only the shop's powers,
 * under request 110, and its ClerkBiz subclass turns the save call into an add.
 */
package com.belnerel.buss.hbd.base;

import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PowerAdapter;
import com.belnerel.buss.hbd.bean.Power;
import com.belnerel.buss.hbd.biz.ClerkBiz;

import java.util.ArrayList;

/**
 * 添加店员: EditActivity's form without a waiter_id; its save (request 101) adds the clerk.
 */
public class AddActivity extends EditActivity {

	@Override
	protected void initialize() {
		((TextView) findViewById(R.id.tv_title)).setText("添加店员");
		powerAdapter = new PowerAdapter(this);
		gv_power.setAdapter(powerAdapter);
		mList = new ArrayList<Power>();
		// EditActivity saves through update(); here that call adds a new clerk instead.
		mClerkBiz = new ClerkBiz(this) {
			@Override
			public void update(String id, String mobile, String name, String password, String service_types) {
				newAdd(mobile, name, password, service_types);
			}
		};
		mClerkBiz.setHttpListener(this);
		mClerkBiz.unReceiverBroadcast(false);
		// Code 110 tags the power request, and onResponse matches on it.
		mClerkBiz.addRequestCode(110);
		mClerkBiz.getShopPower("");
		showLoadingProgressDialog();
	}

	@Override
	public void onResponse(Object object, int requestCode) {
		// EditActivity handles the response first, and only then is mList shown.
		super.onResponse(object, requestCode);
		if (requestCode == 110) {
			// No clerk to wait for: show the powers, all unchecked.
			dismissProgressDialog();
			powerAdapter.update(mList);
		}
	}
}
