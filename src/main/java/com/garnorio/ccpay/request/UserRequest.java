package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.api.PagedRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.lang.reflect.Type;

/**
 * Paged request that keeps the supplied context and clears the stored user session whenever the
 * base class reports a failed token check.
 */
public class UserRequest extends PagedRequest {

	private Context context;

	public UserRequest(Context context, Type type, String key) {
		super(context, type, key);
		this.context = context;
	}

	@Override
	public void onTokenChecked(boolean tokenValid) {
		if (!tokenValid) {
			UserSession.clearSession();
		}
	}
}
