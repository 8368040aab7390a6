/*
 * Two helpers for date text: the current time formatted to the minute, and a cut that drops the
 * first two characters.
 */
package com.belnerel.buss.hbd.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the "updated at" lines and the shortened range labels.
 */
public class DataFormate {
	/** The current time as "yyyy-MM-dd HH:mm". */
	public static String dataFormaate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/** "2024-05-01 10:00" becomes "24-05-01 10:00"; null or short text is returned as is. */
	public static String getOffTwoString(String date) {
		// Below three characters nothing useful is left after the cut, so "24" comes back
		// unchanged while "abc" gives "c".
		if (date == null || date.length() < 3) return date;
		return date.substring(2);
	}
}
