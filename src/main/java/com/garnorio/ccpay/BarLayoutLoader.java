/*
 * Runnable that inflates the SDK's floating bar layout using the given activity, stores it in the
 * SDK's barLayout field and attaches it to the window.
 */
package com.garnorio.ccpay;

import android.app.Activity;
import android.view.LayoutInflater;

import com.garnorio.ccpay.view.BarLayout;

class BarLayoutLoader implements Runnable {
	private final Activity activity;
	final CCPaySdk sdk;

	BarLayoutLoader(CCPaySdk sdk, Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run() {
		sdk.barLayout = (BarLayout) LayoutInflater.from(activity).inflate(
				R.layout.cc_pay_barlayout, null);
		sdk.barLayout.attachToWindow();
	}
}
