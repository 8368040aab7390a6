/*
 * Wraps the list of VersionResponse entries found under the reply's "list" key.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** App versions, newest first: /boss/version/newest. */
public class VersionCodeList {
	private List<VersionResponse> list;
	public List<VersionResponse> getList() {
		return list;
	}
}
