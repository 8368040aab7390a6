/*
 * Public fields, read and written directly without getters.
 */
package com.belnerel.buss.hbd.bean;

/** One clerk power; is_checked is local state of the edit screen. */
public class Power {
	public int power_id;
	public String power_name;
	public boolean is_checked;
}
