/*
 * One callback for a picked date or time; both dialogs pass delayTime 0.
 */
package com.belnerel.buss.hbd.wheel;

/**
 * Receives the text chosen in TimeDialog ("yyyy-MM-dd") or HourTimeDialog ("HH:mm").
 */
public interface SelectDataListener {
	void returnData(String date, int delayTime);
}
