/*
 * Holds the login reply, which can only be read through the getters. login_time is a long, and
 * shop_list holds Shop entries.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Logged-in boss: /boss/login/chainLogin, /boss/login/shopLogin. */
public class User {
	private String token;
	private String id;
	private long login_time;
	private String mobile;
	private String login_name;
	private String name;
	private String boss_type;
	private String chain_store_id;
	/**
	 * Null when the reply has no shop_list key.
	 */
	private List<Shop> shop_list;
	private String logo;
	public String getToken() {
		return token;
	}
	public String getId() {
		return id;
	}
	public long getLogin_time() {
		return login_time;
	}
	public String getMobile() {
		return mobile;
	}
	public String getLogin_name() {
		return login_name;
	}
	public String getName() {
		return name;
	}
	public String getBoss_type() {
		return boss_type;
	}
	public String getChain_store_id() {
		return chain_store_id;
	}
	public List<Shop> getShop_list() {
		return shop_list;
	}
	public String getLogo() {
		return logo;
	}
}
