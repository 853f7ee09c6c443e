/*
 * A Gson TypeToken whose getType() yields UserCenterResponse, so that loadProfile can parse the
 * combined reply into that class.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserCenterResponse;

class ProfileResultToken extends TypeToken<UserCenterResponse> {

	final PersonInfoFragment fragment;

	ProfileResultToken(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}
}
