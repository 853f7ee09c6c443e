/*
 * Gson type token giving Map<String, ResultVo<UserInfo>>, passed to the quick registration request
 * as its reply type.
 */
package com.garnorio.ccpay.user.dialog;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class QuickRegisterResultToken extends TypeToken<Map<String, ResultVo<UserInfo>>> {
  final LoginDialog dialog;
  
  QuickRegisterResultToken(LoginDialog dialog) {
    this.dialog = dialog;
  }
}
