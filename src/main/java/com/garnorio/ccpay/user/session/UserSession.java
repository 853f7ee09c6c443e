/*
 * Keeps the signed-in user's state in two private SharedPreferences files. One file holds the JSON
 * user record, the token and the id, and the other holds the last username. It also sends profile
 * and wealth requests whose callbacks write their results back into that store. Both files are
 * opened through CCPaySdk's application context, so the SDK instance must hold a context before
 * any read or write. Refreshes load through ParamRequest, while updates go through
 * PayApi.sendPayRequest.
 */
package com.garnorio.ccpay.user.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.solbetix.json.JsonUtil;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.model.BaseRequests;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.util.TreeMap;

public class UserSession extends BaseRequests {

	private final static String USERNAME_PREF_SECTION_NAME = "username";

	private final static String USER_PREF_SECTION_NAME = "userInfo";

	private final static String TOKEN_KEY = "token";

	private final static String USERINFO_KEY = "userinfo";

	private final static String USERNAME_KEY = "username";

	private final static String USER_ID_KEY = "UserId";

	/**
	 * Returns an empty string when no user has been saved or after clearSession.
	 */
	public static String getToken() {
		return getUserPrefs().getString(TOKEN_KEY, "");
	}
	
	/**
	 * 刷新用户资料
	 */
	public static void refreshProfile(final Context context) {
		final PaymentRequest params = new PaymentRequest(context);
		params.getOrCreatePageParams("user.getProfile");
		
		// The method name user.getProfile keys both the page params and the task request.
		// ProfileResultType tells the request how to parse the reply, and ProfileCallback then
		// saves the record.
		ParamRequest request = PayApi.createTaskRequest(context, new ProfileResultType().getType(), false, null, "user.getProfile");
		request.setListener(new ProfileCallback(context));
		request.setParams(params);
		request.load(1);
	}

	/**
	 * WealthCallback clears the animation on view when the reply arrives, whatever the result.
	 * view may be null.
	 */
	public static void refreshWealth(final Context context, final ImageView view) {
		final PaymentRequest params = new PaymentRequest(context);
		params.getOrCreatePageParams("user.getWealth");

		ParamRequest request = PayApi.createTaskRequest(context, new WealthResultType().getType(), false, null, "user.getWealth");
		request.setListener(new WealthCallback(view, context));
		request.setParams(params);
		request.load(1);
	}

	/**
	 * Stores the whole record as JSON and also stores the token and id as separate strings, so
	 * getToken and getUserId need no parsing. result must not be null, because its token and id
	 * are read directly. An id of 42 is stored as "42". commit() writes synchronously.
	 */
	public static void saveUserInfo(Context context, UserInfo result) {
		Editor editor = getUserPrefs().edit();
		editor.putString(USERINFO_KEY, JsonUtil.toJson(result));
		editor.putString(TOKEN_KEY, result.token);
		editor.putString(USER_ID_KEY, result.id + "");
		editor.commit();
	}

	/**
	 * The username is kept in its own preference file, so clearSession, which only touches the
	 * user file, leaves the last username in place.
	 */
	public static void saveUsername(Context context, String username) {
		Editor editor = getUsernamePrefs().edit();
		editor.putString(USERNAME_KEY, username);
		editor.commit();
	}

	/**
	 * Callers such as updateField and WealthCallback check the result for null before they use it.
	 */
	public static UserInfo getUserInfo() {
		return (UserInfo) JsonUtil.fromJson(getUserPrefs().getString(USERINFO_KEY, ""), UserInfo.class);
	}

	public static String getUserId() {
		return getUserPrefs().getString(USER_ID_KEY, "");
	}

	public static String getUsername() {
		return getUsernamePrefs().getString(USERNAME_KEY, "");

	}

	/**
	 * Reads the stored record, sets the public field named key by reflection and saves the record
	 * back. key must match a UserInfo field exactly, such as nick_name, and value is set as a
	 * String, so only String fields accept it. A failed lookup or set is printed, and the
	 * unchanged record is still saved. Nothing happens when no record is stored.
	 */
	public static void updateField(Context context, String key, String value) {
		UserInfo ui = getUserInfo();
		if (ui != null) {
			try {
				UserInfo.class.getField(key).set(ui, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			saveUserInfo(context, ui);
		}
	}

	public static void updateProfile(final Fragment fragment, final Context context, final String key, final String value) {
		final PaymentRequest params = new PaymentRequest(context);
		// The changed field is sent as one key/value pair under the user.updateProfile params. The
		// local copy changes only in the callback after the server reports success.
		params.getOrCreatePageParams("user.updateProfile").put(key, value);

		PayApi.sendPayRequest(context, "user.updateProfile", params, true, null, new ProfileUpdateCallback(context,key,value,fragment));

	}
	
	/**
	 * 带验证码更新用户资料
	 * @param fragment
	 * @param context
	 * @param key
	 * @param value
	 * @param code
	 */
	public static void updateProfileWithCode(final Fragment fragment, final Context context, final String key, final String value,String code) {
		final PaymentRequest params = new PaymentRequest(context);
			TreeMap<String, String> map = params.getOrCreatePageParams("user.updateProfile");
			
			// Unlike updateProfile, this variant also sends the current token as
			// authorization_token and the verification code with the field.
			map.put("authorization_token", getToken());
			map.put(key, value);
			map.put("code", code);

		PayApi.sendPayRequest(context, "user.updateProfile", params, true, null, new CodeProfileUpdateCallback(context,key,value,fragment));

	}

	/**
	 * Removes the token, the user record and the id, and leaves the username file untouched.
	 */
	public static void clearSession() {
		Editor editor = getUserPrefs().edit();
		editor.remove(TOKEN_KEY);
		editor.remove(USERINFO_KEY);
		editor.remove(USER_ID_KEY);
		editor.commit();

		// clear() then removes any other keys that are still in the user preferences file.
		editor.clear();
		editor.commit();

	}

	/**
	 * 是否是电话号码
	 * @param phone
	 * @return
	 */
	public static boolean isPhoneNumber(String phone) {
		 	// Only the length is checked, so any 11-character string passes, whether digits or
		 	// letters. A null argument throws.
		 	return phone.length()==11;
		 }

    /**
     * 判断邮箱格式 
     * 
     * @param email
     * @return
     */
	public static boolean isEmail(String email) {
		// Only checks for an @ anywhere in the string, so "a@" passes. A null argument throws.
		return email.contains("@");
	}
	
	/**
	 * Both getters look up their preference file by section name in MODE_PRIVATE on every call.
	 */
	public static SharedPreferences getUserPrefs() {
		Context context = CCPaySdk.getInstance().context.getApplicationContext();
		return context.getSharedPreferences(USER_PREF_SECTION_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getUsernamePrefs() {
		Context context = CCPaySdk.getInstance().context.getApplicationContext();
		return context.getSharedPreferences(USERNAME_PREF_SECTION_NAME, Context.MODE_PRIVATE);
	}
}
