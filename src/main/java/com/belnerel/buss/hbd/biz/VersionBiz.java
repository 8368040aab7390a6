package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.VersionCodeList;

/**
 * App version check. The reply lists the versions and also carries the newest one's fields.
 */
public class VersionBiz extends BizBase {

	public VersionBiz(Context context) {
		super(context);
	}

	public void getNewestVersion() {
		doPost("/boss/version/newest", VersionCodeList.class, null);
	}
}
