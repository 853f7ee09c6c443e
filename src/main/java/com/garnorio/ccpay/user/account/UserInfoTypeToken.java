/*
 * Gson TypeToken subclass whose getType() returns Map<String, ResultVo<UserInfo>>, the reply type
 * PhoneRegisterFragment uses for user.register.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class UserInfoTypeToken extends TypeToken<Map<String, ResultVo<UserInfo>>> {
    final PhoneRegisterFragment fragment;
    UserInfoTypeToken(PhoneRegisterFragment fragment){this.fragment = fragment;}
}
