package com.belnerel.buss.hbd.bean;

import java.util.List;

/**
 * App versions, newest first: /boss/version/newest. The newest version's fields are repeated at
 * the top level, so the same reply also serves readers that expect one VersionResponse.
 */
public class VersionCodeList extends VersionResponse {
	private List<VersionResponse> list;
	public List<VersionResponse> getList() {
		return list;
	}
}
