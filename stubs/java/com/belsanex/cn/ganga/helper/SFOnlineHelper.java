// Stand-in for the 易接 (SF online) channel-aggregation framework: the game's single entry point.
// Every call is handed on to the channel adapter whose class names the adapter spells in
// com.belsanex.cn.ganga.ccpay.resource.Resource (cdata: IAdapterFactory, edata: IPayExtend).
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.ccpay.resource.Resource;

import java.nio.charset.StandardCharsets;

public class SFOnlineHelper {
	private static IAdapterFactory factory;
	private static IPayExtend payExtend;

	private static synchronized IAdapterFactory factory() {
		if (factory == null) {
			factory = (IAdapterFactory) load(Resource.cdata);
		}
		return factory;
	}

	private static synchronized IPayExtend payExtender() {
		if (payExtend == null) {
			payExtend = (IPayExtend) load(Resource.edata);
		}
		return payExtend;
	}

	private static Object load(byte[] className) {
		String name = new String(className, StandardCharsets.UTF_8);
		try {
			return Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("can't load the channel adapter " + name, e);
		}
	}

	public static void onCreate(Activity activity) {
		factory().activityStub().onCreate(activity);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		factory().userManager().setUserListener(activity, listener);
	}

	public static void login(Activity activity, Object customParams) {
		factory().userManager().login(activity, customParams);
	}

	public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
			String callBackUrl, SFOnlinePayResultListener listener) {
		PayInfo payInfo = new PayInfo();
		payInfo.isCharge = false;
		payInfo.unitPrice = unitPrice;
		payInfo.itemName = itemName;
		payInfo.defaultCount = count;
		payInfo.callBackInfo = callBackInfo;
		payInfo.callBackUrl = callBackUrl;
		payInfo.payCallback = listener;
		factory().charger().pay(context, payInfo);
	}

	public static void payExtend(Context context, int unitPrice, String itemName, String itemCode, String remain,
			int count, String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		PayExtendInfo payInfo = new PayExtendInfo();
		payInfo.isCharge = false;
		payInfo.unitPrice = unitPrice;
		payInfo.itemName = itemName;
		payInfo.itemCode = itemCode;
		payInfo.remain = remain;
		payInfo.defaultCount = count;
		payInfo.callBackInfo = callBackInfo;
		payInfo.callBackUrl = callBackUrl;
		payInfo.payCallback = listener;
		payExtender().payExtend(context, payInfo);
	}

	public static void setData(Context context, String key, Object value) {
		factory().extend().setData(context, key, value);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		factory().extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		factory().exiter().exit(activity, listener);
	}

	public static void onPause(Activity activity) {
		factory().activityStub().onPause(activity);
	}

	public static void onResume(Activity activity) {
		factory().activityStub().onResume(activity);
	}

	public static void onStop(Activity activity) {
		factory().activityStub().onStop(activity);
	}

	public static void onRestart(Activity activity) {
		factory().activityStub().onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		factory().activityStub().onDestroy(activity);
	}
}
