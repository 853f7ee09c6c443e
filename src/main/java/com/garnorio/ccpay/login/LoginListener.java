/*
 * Callback for login results: a CCListener whose onComplete receives a LoginResult.
 */
package com.garnorio.ccpay.login;

import com.garnorio.ccpay.model.CCListener;
import com.garnorio.ccpay.user.vo.LoginResult;

public interface LoginListener extends CCListener<LoginResult> {
}
