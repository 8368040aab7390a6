/*
 * Holds only string constants that name stored preference values: the token, login data, device
 * ids, validation rules, the voice flag, the shop logo and the LAN shop URL. Changing one of these
 * strings makes values saved under the old key unreadable.
 */
package com.belnerel.buss.hbd.constant;

/**
 * SharedPreferences keys used by AppInfo.
 */
public class Constants {
	public static final String TOKEN = "token";
	public static final String LOGIN_TIME = "login_time";
	public static final String MOBILE = "mobile";
	public static final String LOGIN_USER_NAME = "login_user_name";
	public static final String LOGIN_NAME = "login_name";
	public static final String CLIENT_ID = "client_id";
	public static final String DEVICE_ID = "device_id";
	public static final String VALIDATE_RULES = "validate_rules";
	public static final String VOICE = "voice";
	public static final String SHOP_LOGO = "shop_logo";
	public static final String IS_FOREGROUND = "is_foreground";
	public static final String LOCAL_SHOP_URL = "local_shop_url";
}
