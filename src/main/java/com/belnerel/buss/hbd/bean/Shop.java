/*
 * Serializable, so a whole shop list can be stored and restored as one value.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/** Shop of a boss (element of User.shop_list, stored serialized by AppInfo). */
public class Shop implements Serializable {
	private String id;
	private String name;
	/**
	 * Selection flag. Only setClick changes it, and it starts false. It is not transient, so it is
	 * serialized along with id and name.
	 */
	private boolean click;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public boolean isClick() {
		return click;
	}
	public void setClick(boolean click) {
		this.click = click;
	}
}
