/*
 * Process-wide singleton entry point for the payment SDK. init keeps the application context,
 * rebinds the SDK's R fields to the host app's resource IDs (the IDs the bar layout and dialogs
 * use), initialises SolbeTix, starts loading the analytics config and loads the channel. login
 * shows a login dialog unless a token and user info are already cached; otherwise it reports
 * success directly, and both success paths show the floating bar and a recharge popup. pay asks
 * PayApi to create an order and passes the response to PayCallback, which files the caller's
 * PayListener in payListeners under the transaction number.
 */
package com.garnorio.ccpay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.dataeye.DCAgent;
import com.solbetix.core.SolbeTix;
import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.model.ChannelManager;
import com.garnorio.ccpay.model.DataeyeAppIdLoader;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.user.dialog.LoginDialog;
import com.garnorio.ccpay.user.dialog.RechargePopupDialog;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.LoginResult;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.BarLayout;

import java.lang.reflect.Field;
import java.util.HashMap;

public class CCPaySdk {
	private static CCPaySdk instance;
	public Context context;
	/**
	 * Pending pay callbacks keyed by transaction number, filled by PayCallback; a repeated
	 * transaction number replaces the earlier listener.
	 */
	public HashMap<String, PayListener> payListeners = new HashMap<String, PayListener>();
	/**
	 * Set by BarLayoutLoader once inflated and null until then, which showBarLayout uses to choose
	 * between creating and showing.
	 */
	public BarLayout barLayout;
	private Stats stats;

	/**
	 * Created on first use so that initStats in init always has an instance.
	 */
	private Stats getStats() {
		if (stats == null) {
			stats = new Stats();
		}
		return stats;
	}

	private CCPaySdk() {

	}

	final void showBarLayout(Activity activity) {
		if (barLayout == null) {// 没有创建
			// The Handler binds to the calling thread's looper, so this needs a thread with a
			// Looper such as the main thread; barLayout stays null for that second, so another
			// call in the meantime posts a second loader.
			new Handler().postDelayed(new BarLayoutLoader(this, activity), 1000);
		} else {
			barLayout.show();
		}

	}

	/**
	 * 将宿主应用资源ID赋值
	 * 
	 * @param context
	 */
	public static void disposeResourctID(Context context) {

		String packName = context.getPackageName();
		// In the SDK's own package R already holds the right IDs, so nothing is rewritten.
		if (TextUtils.equals(packName, "com.garnorio.ccpay")) {
			return;
		}
		Resources resources = context.getResources();
		// Any exception, such as a class that cannot be found, ends the whole loop silently and
		// leaves the remaining fields unchanged.
		try {
			String[] resClass = new String[] { "com.garnorio.ccpay.R$id",
					"com.garnorio.ccpay.R$layout", "com.garnorio.ccpay.R$string",
					"com.garnorio.ccpay.R$drawable", "com.garnorio.ccpay.R$style",
					"com.garnorio.ccpay.R$anim","com.garnorio.ccpay.R$color" };
			for (String resC : resClass) {
				Class aClass = Class.forName(resC);
				Field[] fields = aClass.getDeclaredFields();
				String typeName = aClass.getSimpleName();
				// getSimpleName of a nested class normally gives only the inner name, e.g.
				// "layout"; if a "$" remains, as in "R$layout", the part after it is taken as the
				// resource type.
				if (typeName.indexOf("$") != -1) {
					typeName = typeName.split("\\$")[1];
				}
				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					// getIdentifier returns 0 when the host has no resource of that name and type,
					// so such fields are set to 0.
					int ResId = resources.getIdentifier(field.getName(),
							typeName, packName);
					field.setAccessible(true);
					field.set(aClass, ResId);
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 获取sdk的初始化对象
	 * 
	 * @return
	 */
	public static CCPaySdk getInstance() {
		// Locking on the class makes concurrent first calls create exactly one instance.
		synchronized (CCPaySdk.class) {
			if (null == instance) {
				instance = new CCPaySdk();
			}
		}
		return instance;
	}

	/**
	 * 初始化sdk
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		disposeResourctID(context);
		SolbeTix.getInstance().init(context.getApplicationContext());// 初始化 solbeTix
		getStats().initStats(context);
		ChannelManager.getInstance().loadChannel(context.getApplicationContext());

	}

	/**
	 * 登录
	 * 
	 * @param listener
	 *            登录结果回调
	 */
	public void login(Activity activity, LoginListener listener) {
		String token = UserSession.getToken();
		UserInfo userInfo = UserSession.getUserInfo();
		// The dialog path is taken when either the token is empty or no user info is cached.
		if (TextUtils.isEmpty(token) || userInfo == null) {
			new LoginDialog(activity, new LoginCallback(this, activity,
					listener)).show();
		} else {
			// Cached-session path: the profile is refreshed and success is reported from the
			// cached id, display name and token without any dialog.
			UserSession.refreshProfile(activity);
			LoginResult loginResult = new LoginResult(true, userInfo.id,
					userInfo.display_name, token);
			listener.onComplete(loginResult);
			showBarLayout(activity);
			new RechargePopupDialog(activity);
		}
	}

	/**
	 * 订单总接口
	 * 
	 * @param context
	 * 
	 * @param productId
	 *            商品ID
	 * @param merchantNo
	 *            商户订单号
	 * @param listener
	 *            回调
	 */
	public void pay(Context context, String productId, String merchantNo,
			PayListener listener) {

		// Passes a null amount to the full overload.
		pay(context, productId, null, merchantNo, listener);
	}

	/**
	 * 支付接口
	 * 
	 * @param context
	 * 
	 * @param productId
	 *            商品ID
	 * @param amount
	 *            交易金额
	 * @param merchantNo
	 *            商户订单号
	 * @param listener
	 *            回调
	 */
	public void pay(Context context, String productId,
			String amount, String merchantNo, PayListener listener) {

        // The order response goes to PayCallback, which opens the order screen or shows a toast.
        PayApi.createOrderAndChannels(context, productId,
                amount, merchantNo, new PayCallback(this, listener, context));
    }

	/**
	 * The static onPause and onResume forward activity lifecycle events to DCAgent; initStats
	 * requests the DataEye app ID, and StatsCallback then configures DCAgent with it.
	 */
	public static class Stats {
		public static void onPause(Context context) {
			DCAgent.onPause(context);
		}

		public static void onResume(Context context) {
			DCAgent.onResume(context);
		}

		public void initStats(Context context) {
			DataeyeAppIdLoader.loadDataeyeAppId(context, new StatsCallback(this, context));
		}
	}

}
