/*
 * Formats with the pattern 0.00, rounding to two places: 3.456 gives 3.46 and 5 gives 5.00.
 */
package com.belnerel.buss.hbd.util;

import java.text.DecimalFormat;

/**
 * Money text with two decimals.
 */
public class DecimalFormatUtils {
	public static String get2Decimal(double value) {
		return new DecimalFormat("0.00").format(value);
	}
}
