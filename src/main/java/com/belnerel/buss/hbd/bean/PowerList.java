/*
 * Wraps the list of Power entries found under the reply's "power" key.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Powers a clerk can hold: /boss/waiter/getWaiterPower. */
public class PowerList {
	public List<Power> power;
}
