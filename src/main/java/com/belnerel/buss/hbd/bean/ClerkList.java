/*
 * Holds one clerk as parsed from the server reply. Its fields can only be read, through the
 * getters.
 */
package com.belnerel.buss.hbd.bean;

/** Clerk (waiter) of a shop: /boss/waiter/list, /boss/waiter/edit. */
public class ClerkList {
	private String id;
	private String name;
	private String mobile;
	/**
	 * power_id is kept as the server's string and is not parsed.
	 */
	private String power_id;
	private String password;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPower_id() {
		return power_id;
	}
	public String getPassword() {
		return password;
	}
}
