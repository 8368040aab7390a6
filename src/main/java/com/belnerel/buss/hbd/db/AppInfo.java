/*
 * Keeps the logged-in user's session and shop settings as static get/set pairs over LocalStore.
 * Each pair shares one key, either a Constants entry or a string literal typed into both methods.
 * The class holds no state of its own, so every getter reads the store afresh and sees the last
 * value any setter wrote. Most values are plain strings. The chain shop list is serialised into
 * one string through Utils and restored on read. Beep notice is the only flag given an explicit
 * default.
 */
package com.belnerel.buss.hbd.db;

import android.text.TextUtils;

import com.belnerel.buss.hbd.constant.Constants;
import com.belnerel.buss.hbd.frame.util.LocalStore;
import com.belnerel.buss.hbd.util.Utils;

import java.io.IOException;
import java.util.List;

/**
 * sharedPreferences 存值
 */
public class AppInfo {

	public static String getToken() {
		return LocalStore.getString(Constants.TOKEN);
	}

	public static void setToken(String token) {
		LocalStore.putString(Constants.TOKEN, token);
	}

	/**
	 * Stored as a long under LOGIN_TIME exactly as passed; no unit conversion happens here.
	 */
	public static void setLoginTime(long timeBy10){
		LocalStore.putLong(Constants.LOGIN_TIME,timeBy10);
	}
	public static long getLoginTime(){
		return LocalStore.getLong(Constants.LOGIN_TIME);
	}
	/**
	 * 用户账号
	 */
	public static String getUserId() {
		// The literal "user_id" is repeated in setUserId, so renaming the key means changing both
		// methods. FoodRankFragment sends this value as the shop_id field of its signed withdrawal
		// URL.
		return LocalStore.getString("user_id");
	}

	public static void setUserId(String user_id) {
		LocalStore.putString("user_id", user_id);
	}
	
	/**
	 * 店铺管理-微账户
	 */
	public static String getWxAccount() {
		return LocalStore.getString("wx_account");
	}

	public static void setWxAccount(String wx_account) {
		LocalStore.putString("wx_account", wx_account);
	}
	
	/**
	 * 支付宝账户
	 */
	public static String getZfbAccount() {
		return LocalStore.getString("zfb_account");
	}

	public static void setZfbAccount(String zfb_account) {
		LocalStore.putString("zfb_account", zfb_account);
	}
	
	/**
	 * 银行账户信息
	 */
	public static String getBankAccount() {
		return LocalStore.getString("bank_account");
	}

	public static void setBankAccount(String bank_account) {
		LocalStore.putString("bank_account", bank_account);
	}
    /**
     * 用户绑定手机
     */
    public static String getMobile(){
        return LocalStore.getString(Constants.MOBILE);
    }

    public static void setMobile(String mobile){
        LocalStore.putString(Constants.MOBILE,mobile);
    }
	/**
	 * 获取登陆用户名
     */
	public static String getLoginUserName(){
		return LocalStore.getString(Constants.LOGIN_USER_NAME);
	}
	public static void setLoginUserName(String name){
		LocalStore.putString(Constants.LOGIN_USER_NAME, name);
	}

	/**
	 * 登陆名
     */
	public static String getLoginName(){
		return LocalStore.getString(Constants.LOGIN_NAME);
	}
	public static void setLoginName(String name){
		LocalStore.putString(Constants.LOGIN_NAME, name);
	}

	/**
	 * 客户端CLIENT_ID
     */
	public static String getClientId(){
		return LocalStore.getString(Constants.CLIENT_ID);
	}

	public static void setClientId(String clientId){
		LocalStore.putString(Constants.CLIENT_ID , clientId);
	}

	/**
	 * 手机唯一标识
	 */
	public static void setDeviceId(String deviceId){
		LocalStore.putString(Constants.DEVICE_ID,deviceId);
	}
	/**
	 * 手机唯一标识
	 */
	public static String getDeviceId(){
		return LocalStore.getString(Constants.DEVICE_ID);
	}

	/**
	 * 密码规则验证
	 */
	public static String getValidateRule(){
		return LocalStore.getString(Constants.VALIDATE_RULES);
	}

	/**
	 * 密码规则验证
	 */
	public static void setValidateRule(String validateRule) {
		LocalStore.putString(Constants.VALIDATE_RULES, validateRule);
	}
	/**
	 * 店铺ID
	 */
	public static String getShopId() {
		return LocalStore.getString("shop_id");
	}
	
	/**
	 * Defaults to true when nothing has been saved, so beep notice stays on until setBeepNotice
	 * stores false.
	 */
	public static boolean isBeepNotice() {
		return LocalStore.getBoolean(Constants.VOICE, true);
	}
	
	public static void setBeepNotice(Boolean beep_notice) {
		LocalStore.putBoolean(Constants.VOICE, beep_notice);
	}

	public static void setShopId(String shopId) {
		LocalStore.putString("shop_id", shopId);
	}

	/**
	 * 用户名字：如店铺名
	 */
	public static String getName() {
		return LocalStore.getString("name");
	}

	public static void setName(String name) {
		LocalStore.putString("name", name);
	}

	/**
	 * 用户账户ID
	 */
	public static String getAccountId() {
		return LocalStore.getString("account_id");
	}

	public static void setAccountId(String gnuser_id) {
		LocalStore.putString("account_id", gnuser_id);
	}

	/**
	 * 店铺url推广
	 */
	public static String getShopUrl() {
		return LocalStore.getString("shop_url");
	}

	public static void setShopUrl(String shopUrl) {
		LocalStore.putString("shop_url", shopUrl);
	}

	/**
	 * 账号密码
	 */
	public static String getPwd() {
		return LocalStore.getString("pwd");
	}

	public static void setPwd(String pwd) {
		LocalStore.putString("pwd", pwd);
	}
	
	/*
	 * 用户类型
	 */
	public static String getBossType() {
		return LocalStore.getString("boss_type");
	}

	public static void setBossType(String type) {
		LocalStore.putString("boss_type", type);
	}
	
	/**
	 * 连锁店ID
	 */
	public static String getChainStoreId(){
		// ChainShopFragment reads this for every branch list request, and FoodRankFragment reads
		// it for the chain page, so it must be set before either screen loads.
		return LocalStore.getString("chain_store_id");
	}
	public static void setChainStoreId(String chain_store_id){
		LocalStore.putString("chain_store_id", chain_store_id);
	}
	
	/**
	 * 员工权限控制
	 */
	public static String getPowerId(){
		// Reads the literal key "setPower_id", which is the same key setPowerid writes, even
		// though the two method names differ in case.
		return LocalStore.getString("setPower_id");
	}
	public static void setPowerid(String setPower_id){
		LocalStore.putString("setPower_id", setPower_id);
	}
	/**
	 * 商铺logo地址
	 */
	public static String getShopLogo(){
		return LocalStore.getString(Constants.SHOP_LOGO);
	}
	public static void setShopLogo(String shop_logo){
		LocalStore.putString(Constants.SHOP_LOGO, shop_logo);
	}

	public static void setIsForeground(boolean isForeground){
		LocalStore.putBoolean(Constants.IS_FOREGROUND,isForeground);
	}
	/**
	 * Uses LocalStore's one-argument getBoolean, so before any setIsForeground call the result is
	 * whatever default that method supplies. isBeepNotice instead passes true explicitly.
	 */
	public static boolean getIsForeground(){
		return LocalStore.getBoolean(Constants.IS_FOREGROUND);
	}
	/**
	 * 连锁店店铺列表
	 */
	public static List getShopList() {
		// Returns null both when nothing was saved and when deserialisation throws IOException or
		// ClassNotFoundException, so callers must handle null rather than an empty list.
		String shop_list = LocalStore.getString("shop_list");
		if (!TextUtils.isEmpty(shop_list)) {
			try {
				// StringToList must stay the inverse of the Utils.ListToString call in
				// setPutShopList, because that call produced the stored string.
				return Utils.StringToList(shop_list);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public static void setPutShopList(List shop_list) {
		try {
			// If ListToString throws IOException, putString is never reached, so the previously
			// stored list is kept and only a stack trace is printed.
			LocalStore.putString("shop_list", Utils.ListToString(shop_list));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存上一次h5页面链接
	 */
	public static String getLocalShopUrl(){
		// The LOCAL_SHOP_URL key is separate from the literal "shop_url" used by getShopUrl, so
		// the two values never overwrite each other.
		return LocalStore.getString(Constants.LOCAL_SHOP_URL);
	}
	public static void setLocalShopUrl(String url){
		LocalStore.putString(Constants.LOCAL_SHOP_URL, url);
	}
	
}
