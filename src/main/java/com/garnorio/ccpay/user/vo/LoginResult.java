/*
 * Outcome of a login, built in one step by its constructor from a success flag, a numeric user id,
 * a display name and a token.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

public class LoginResult extends BaseVo {

	public boolean isSuccess;

	/**
	 * userId is an int here, while UserSession stores the user id as a string.
	 */
	public int userId;

	public String displayName;

	public String token;

	public LoginResult(boolean isSuccess, int userId, String displayName, String token) {
		super();
		this.isSuccess = isSuccess;
		this.userId = userId;
		this.displayName = displayName;
		this.token = token;
	}

	@Override
	public String toString() {
		return "LoginResult [isSuccess=" + isSuccess + ", userId=" + userId + ", displayName=" + displayName + ", token=" + token + "]";
	}
}
