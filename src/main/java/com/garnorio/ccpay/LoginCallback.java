package com.garnorio.ccpay;

import android.app.Activity;

import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.user.dialog.RechargePopupDialog;
import com.garnorio.ccpay.user.vo.LoginResult;

/**
 * Wraps the caller's LoginListener for the login dialog: on a successful result it first shows the
 * floating bar and recharge popup, then forwards every result, success or failure, to the caller.
 */
class LoginCallback implements LoginListener {
	private final Activity activity;
	private final LoginListener listener;
	final CCPaySdk sdk;

	LoginCallback(CCPaySdk sdk, Activity activity, LoginListener listener) {
		this.sdk = sdk;
		this.activity = activity;
		this.listener = listener;
	}

	public void handleResult(LoginResult result) {
		if (result.isSuccess) {
			sdk.showBarLayout(activity);
			new RechargePopupDialog(activity);
		}
		listener.onComplete(result);
	}

	@Override
	public void onComplete(LoginResult result) {
		handleResult(result);
	}
}
