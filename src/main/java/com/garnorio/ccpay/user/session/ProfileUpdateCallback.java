/*
 * Handles the reply to a user.updateProfile request sent by UserSession.updateProfile, which has
 * no verification code. A successful reply shows a success toast, copies the changed field into
 * the stored user record and pops the back stack to the person info screen. A failed reply shows
 * its message, and a null reply shows a fixed error toast.
 */
package com.garnorio.ccpay.user.session;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.account.PersonInfoFragment;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class ProfileUpdateCallback implements ResponseListener {
	private final Context context;

	private final String key;

	private final String value;

	private final Fragment fragment;

	/**
	 * key and value are kept until the reply arrives so that only this one field is written into
	 * the local record after the server accepts it.
	 */
	ProfileUpdateCallback(Context context, String key, String value, Fragment fragment) {
		this.context = context;
		this.key = key;
		this.value = value;
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data,int page) {
		if (data != null) {
			ResultVo<UserInfo> rv = (ResultVo<UserInfo>) data;

			if (rv != null && rv.isSuccess) {
				ToastMaker.makeText(context, context.getResources().getString(R.string.update_success), 1500).show();
				UserSession.updateField(context, key, value);
				UserSession.popBackStackUntil(PersonInfoFragment.class.getName(), fragment.getFragmentManager());
			} else {
				ToastMaker.makeText(context, rv.msg, 1500).show();
			}

		} else {
			ToastMaker.makeText(context, context.getResources().getString(R.string.toast_2), 1500).show();
		}
	}
}
