// Stand-in for the Alipay SDK's PayTask (alipaySdk.jar, one-argument pay API). There is no Alipay app
// here, so every payment answers "cancelled by the user" (6001). A test may set paid = true; pay then
// answers 9000 with the order string as its result, as the wallet does.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static volatile boolean paid = false;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
