/*
 * One release: numeric version code, name, force flag, description and download URL.
 */
package com.belnerel.buss.hbd.bean;

/** One app version. */
public class VersionResponse {
	private int version_code;
	private String version_name;
	/**
	 * The force flag arrives as a string, not a boolean.
	 */
	private String is_force;
	private String description;
	private String url;
	public int getVersion_code() {
		return version_code;
	}
	public String getVersion_name() {
		return version_name;
	}
	public String getIs_force() {
		return is_force;
	}
	public String getDescription() {
		return description;
	}
	public String getUrl() {
		return url;
	}
}
