package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * Keeps the generic type at runtime for Gson: a map of ResultVo entries that each hold a UserInfo.
 */
class RegisterTypeToken extends TypeToken<Map<String, ResultVo<UserInfo>>> {
    final RegisterFragment owner;

    RegisterTypeToken(RegisterFragment registerFragment) {
        super();
        owner = registerFragment;
    }
}
