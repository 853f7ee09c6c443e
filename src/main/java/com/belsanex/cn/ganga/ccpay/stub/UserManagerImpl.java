/*
 * Bridges CCPay login to the game's SFOnlineLoginListener. login calls the SDK and forwards
 * success or failure. logout and the SDK's logout broadcast both end in onLogout. Every event goes
 * to one static listener set by setUserListener, and events before it is set are dropped.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.user.vo.LoginResult;
import com.solbetix.util.DensityUtil;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class UserManagerImpl implements IUserManager, SFOnlineLoginListener {
	/**
	 * Static, so every instance shares it and the last setUserListener call wins.
	 */
	public static SFOnlineLoginListener mLoginListener;
	private Context logoutContext;

	@Override
	public void login(final Activity activity, final Object customObject) {
		CCPaySdk.getInstance().login(activity, new LoginListener() {
			@Override
			public void onComplete(LoginResult loginResult) {
				// A null result counts as failure. On success userId becomes a string and is
				// joined with displayName and token to build the user.
				if (loginResult != null && loginResult.isSuccess) {
					String userid = String.valueOf(loginResult.userId);
					String username = loginResult.displayName;
					String token = loginResult.token;
					onLoginSuccess(ISFOnlineUserHoloder.createUser(activity, userid, username, token), customObject);
				} else {
					onLoginFailed("failed", customObject);
				}
			}
		});
	}

	@Override
	public void logout(Activity activity, Object customObject) {
		// Only notifies the listener; the SDK is not told.
		onLogout(customObject);
	}

	@Override
	public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		mLoginListener = listener;
		// 用户中心注销时 CCPay 发出 CCPAY_LOGINOUT_ACTION 广播
		if (logoutContext != activity.getApplicationContext()) {
			// Registering once per application context keeps repeated calls within one app from
			// adding duplicate receivers.
			logoutContext = activity.getApplicationContext();
			IntentFilter filter = new IntentFilter("CCPAY_LOGINOUT_ACTION");
			// Only broadcasts whose data scheme equals the "app_id" meta value, as a string,
			// match; broadcasts with another scheme are ignored.
			filter.addDataScheme(String.valueOf(DensityUtil.getMetaInt(activity, "app_id")));
			logoutContext.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onLogout(null);
				}
			}, filter);
		}
	}

	@Override
	public void onLogout(Object customParams) {
		if (mLoginListener != null) {
			mLoginListener.onLogout(customParams);
		}

	}

	@Override
	public void onLoginSuccess(SFOnlineUser user, Object customParams) {
		if (mLoginListener != null) {
			mLoginListener.onLoginSuccess(user, customParams);
		}
	}

	@Override
	public void onLoginFailed(String reason, Object customParams) {
		if (mLoginListener != null) {
			mLoginListener.onLoginFailed(reason, customParams);
		}

	}

}
