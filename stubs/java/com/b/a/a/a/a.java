// Stand-in for the QQ wallet SDK's IOpenApi (mqqopensdkapi, obfuscated as com.b.a.a.a.a).
// There is no mobile QQ here: the pay API is not supported unless a test sets supported = true.
// The wallet's answer comes back as an intent with the extras RESULT_API ("pay") and RESULT_CODE
// (0 = paid); a test sends such an intent to the paying activity.
package com.b.a.a.a;

import android.content.Intent;

import com.b.a.a.b.b.a_2;

public class a {
	public static final String RESULT_API = "_mqqpay_baseapi_apiname";
	public static final String RESULT_CODE = "_mqqpay_baseresp_retcode";
	public static final String RESULT_MSG = "_mqqpay_baseresp_retmsg";

	public static volatile boolean supported = false;
	// the last payment handed to mobile QQ
	public static volatile a_2 lastPayApi;

	a() {
	}

	// isMobileQQSupportApi(api)
	public boolean a(String api) {
		return supported && "pay".equals(api);
	}

	// execApi(payApi)
	public boolean a(a_2 payApi) {
		if (!a("pay") || !payApi.c()) {
			return false;
		}
		lastPayApi = payApi;
		return true;
	}

	// handleIntent(intent, listener)
	public boolean a(Intent intent, b listener) {
		if (intent == null || !"pay".equals(intent.getStringExtra(RESULT_API))) {
			return false;
		}
		com.b.a.a.b.b.b response = new com.b.a.a.b.b.b();
		response.retCode = intent.getIntExtra(RESULT_CODE, -1);
		response.retMsg = intent.getStringExtra(RESULT_MSG);
		if (listener != null) {
			listener.a(response);
		}
		return true;
	}
}
