/*
 * Gson type token whose getType() gives Map<String, ResultVo<UserInfo>>, passed to the login
 * request as its reply type.
 */
package com.garnorio.ccpay.user.dialog;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class LoginResultToken extends TypeToken<Map<String, ResultVo<UserInfo>>> {
  final LoginDialog dialog;
  
  LoginResultToken(LoginDialog dialog) {
    this.dialog = dialog;
  }
}
