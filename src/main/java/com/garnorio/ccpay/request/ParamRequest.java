package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.api.MultiKeyRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.lang.reflect.Type;

/**
 * Multi-action request that keeps the supplied context and clears the stored user session when the
 * base class reports a failed token check; the two constructors differ only in passing progress
 * display and message.
 */
public class ParamRequest extends MultiKeyRequest {

	private Context context;

	public ParamRequest(Context context, Type type, boolean showProgress,
			String progressMessage, String... actions) {
		super(context, type, showProgress, progressMessage, actions);
		this.context = context;
	}

	public ParamRequest(Context context, Type type, String... actions) {
		super(context, type, actions);
		this.context = context;
	}

	@Override
	public void onTokenChecked(boolean tokenValid) {
		if (!tokenValid) {
			UserSession.clearSession();
		}
	}
}
