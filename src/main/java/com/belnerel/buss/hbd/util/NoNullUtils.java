/*
 * True for a null or an empty collection, so one call covers both checks.
 */
package com.belnerel.buss.hbd.util;

import java.util.Collection;

/**
 * Null-safe checks.
 */
public class NoNullUtils {
	public static boolean isCollectionEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}
