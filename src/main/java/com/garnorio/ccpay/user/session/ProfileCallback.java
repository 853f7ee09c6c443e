/*
 * Receives the user.getProfile reply started by UserSession.refreshProfile. When the reply
 * succeeded and carries a user record, it saves that record, its token and its id into the user
 * preferences. Any other reply is dropped without a message.
 */
package com.garnorio.ccpay.user.session;

import android.content.Context;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

class ProfileCallback implements ResponseListener {
	private final Context context;

	ProfileCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(Object data,int page) {
		if (data != null) {
			ResultVo<UserInfo> rv = (ResultVo<UserInfo>) data;
			
			if(rv!=null&&rv.isSuccess){
				if(rv.results!=null){
					UserInfo result = rv.results;
					UserSession.saveUserInfo(context, result);
				}
			}

		} 
	}
}
