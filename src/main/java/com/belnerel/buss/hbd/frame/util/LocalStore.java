/*
 * Stores and reads single String, boolean, int, long and float values in one private
 * SharedPreferences file named by PREF. There are two parallel sets of static overloads. One takes
 * a caller's Context, and the other gets its Context from MainApplication.getInstance(). Both open
 * the same file, so a value written through one set is visible to the other. Each write opens an
 * editor, sets one key and commits it. Each read returns a caller default when the key is absent,
 * and the shorter reads pass a fixed default of 0, null or false.
 */
package com.belnerel.buss.hbd.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnerel.buss.hbd.app.MainApplication;

public class LocalStore {

	/**
	 * Name of the preferences file every method here opens; values stored under another name would
	 * not be seen by these reads.
	 */
	private static String PREF = "local_boss";

	/**
	 * 添加一个String对象
	 */
	public static void putString(Context pContext, String pKey, String pValue) {
		// A fresh editor per call stores exactly one key, and writing an existing key replaces its
		// value, even when the new value has a different type.
		SharedPreferences.Editor pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putString(pKey, pValue);
		// commit() writes synchronously, so the value is persisted by the time the method returns;
		// every put method in this class uses the same pattern.
		pf.commit();
	}

	/**
	 * 添加一个Boolean对象
	 */
	public static void putBoolean(Context pContext, String pKey, boolean pBoolean) {
		SharedPreferences.Editor pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putBoolean(pKey, pBoolean);
		pf.commit();
	}

	/**
	 * 添加一个Int对象
	 */
	public static void putInt(Context pContext, String pKey, int pInt) {
		SharedPreferences.Editor pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putInt(pKey, pInt);
		pf.commit();
	}

	/**
	 * 添加一个Long对象
	 */
	public static void putLong(Context pContext, String pKey, long pLong) {
		SharedPreferences.Editor pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putLong(pKey, pLong);
		pf.commit();
	}

	/**
	 * 添加一个Float对象
	 */
	public static void putFloat(Context pContext, String pKey, float pFloat) {
		SharedPreferences.Editor pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putFloat(pKey, pFloat);
		pf.commit();
	}

	/**
	 * 得到一个Int对象 没有则返回0
	 */
	public static int getInt(Context pContext, String pKey) {
		// Delegates with default 0, so the caller cannot tell a missing key from a stored 0.
		return getInt(pContext, pKey, 0);
	}

	/**
	 * 得到一个Int对象不存在，则返回默认值
	 */
	public static int getInt(Context pContext, String pKey, int pDefault) {
		SharedPreferences pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException if pKey holds another type, for example a
		// String written by putString; every typed getter here behaves the same way.
		return pf.getInt(pKey, pDefault);

	}

	/**
	 * 得到一个String对象 没有则返回null
	 */
	public static String getString(Context pContext, String pKey) {
		// A null return means the key is absent; putString with a null value removes the key, so
		// it also ends up here.
		return getString(pContext, pKey, null);
	}

	/**
	 * 得到一个String对象不存在，则返回默认值
	 */
	public static String getString(Context pContext, String pKey, String pDefault) {
		SharedPreferences pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getString(pKey, pDefault);
	}

	/**
	 * 得到一个Boolean对象 没有则返回false
	 */
	public static boolean getBoolean(Context pContext, String pKey) {
		// An unset flag reads as false, the same as one explicitly stored as false.
		return getBoolean(pContext, pKey, false);
	}

	/**
	 * 得到一个Boolean对象不存在，则返回默认值
	 */
	public static boolean getBoolean(Context pContext, String pKey, boolean pDefault) {
		SharedPreferences pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getBoolean(pKey, pDefault);
	}

	/**
	 * 得到一个Long对象 没有则返回0
	 */
	public static long getLong(Context pContext, String pKey) {
		return getLong(pContext, pKey, 0);
	}

	/**
	 * 得到一个Long对象不存在，则返回默认值
	 */
	public static long getLong(Context pContext, String pKey, long pDefault) {
		SharedPreferences pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getLong(pKey, pDefault);
	}

	/**
	 * 得到一个float对象 没有则返回0
	 */
	public static float getFloat(Context pContext, String pKey) {
		// The int literal 0 widens to 0f for the float default.
		return getFloat(pContext, pKey, 0);
	}

	/**
	 * 得到一个float对象不存在，则返回默认值
	 */
	public static float getFloat(Context pContext, String pKey, float pDefault) {
		SharedPreferences pf = pContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getFloat(pKey, pDefault);
	}

	/**
	 * 添加一个String对象
	 */
	public static void putString(String key, String pValue) {
		// Opens the same file as the Context overloads through the application instance, so this
		// set works without a caller Context but depends on MainApplication.getInstance()
		// returning one.
		SharedPreferences.Editor pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putString(key, pValue);
		pf.commit();
	}

	/**
	 * 添加一个Boolean对象
	 */
	public static void putBoolean(String key, boolean pBoolean) {
		SharedPreferences.Editor pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putBoolean(key, pBoolean);
		pf.commit();
	}

	/**
	 * 添加一个Int对象
	 */
	public static void putInt(String key, int pInt) {
		SharedPreferences.Editor pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putInt(key, pInt);
		pf.commit();
	}

	/**
	 * 添加一个Long对象
	 */
	public static void putLong(String key, long pLong) {
		SharedPreferences.Editor pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putLong(key, pLong);
		pf.commit();
	}

	/**
	 * 添加一个Float对象
	 */
	public static void putFloat(String key, float pFloat) {
		SharedPreferences.Editor pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		pf.putFloat(key, pFloat);
		pf.commit();
	}

	/**
	 * 得到一个Int对象 没有则返回0
	 */
	public static int getInt(String key) {
		// Goes through the two-argument no-Context overload, so the lookup also uses the
		// application instance.
		return getInt(key, 0);
	}

	/**
	 * 得到一个Int对象不存在，则返回默认值
	 */
	public static int getInt(String key, int pDefault) {
		SharedPreferences pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getInt(key, pDefault);

	}

	/**
	 * 得到一个String对象 没有则返回null
	 */
	public static String getString(String key) {
		return getString(key, null);
	}

	/**
	 * 得到一个String对象不存在，则返回默认值
	 */
	public static String getString(String key, String pDefault) {
		SharedPreferences pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getString(key, pDefault);
	}

	/**
	 * 得到一个Boolean对象 没有则返回false
	 */
	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * 得到一个Boolean对象不存在，则返回默认值
	 */
	public static boolean getBoolean(String key, boolean pDefault) {
		SharedPreferences pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getBoolean(key, pDefault);
	}

	/**
	 * 得到一个Long对象 没有则返回0
	 */
	public static long getLong(String key) {
		return getLong(key, 0);
	}

	/**
	 * 得到一个Long对象不存在，则返回默认值
	 */
	public static long getLong(String key, long pDefault) {
		SharedPreferences pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return pf.getLong(key, pDefault);
	}

	/**
	 * 得到一个float对象 没有则返回0
	 */
	public static float getFloat(String key) {
		return getFloat(key, 0);
	}

	/**
	 * 得到一个float对象不存在，则返回默认值
	 */
	public static float getFloat(String key, float pDefault) {
		SharedPreferences pf = MainApplication.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
		// Throws ClassCastException if key holds a non-float, such as an int written by putInt,
		// even though both are numbers.
		return pf.getFloat(key, pDefault);
	}

}
