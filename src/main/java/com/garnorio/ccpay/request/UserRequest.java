package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.net.BaseRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.lang.reflect.Type;

public class UserRequest extends BaseRequest {

	private Context context;

	public UserRequest(Context context, Type type, String tag) {
		super(context, type, tag);
		this.context = context;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (!isSuccess) {
			UserSession.saveUserInfo(context, (UserInfo) null);
		}
	}
}
