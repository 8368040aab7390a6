/*
 * Posts the version check without form parameters and has the reply parsed as VersionCodeList.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.VersionCodeList;

/**
 * App version check. The reply lists the versions, newest first.
 */
public class VersionBiz extends BizBase {

	public VersionBiz(Context context) {
		super(context);
	}

	public void getNewestVersion() {
		doPost("/boss/version/newest", VersionCodeList.class, null);
	}
}
