/*
 * Gson type token that describes the profile reply as a map of string keys to ResultVo<UserInfo>
 * values.
 */
package com.garnorio.ccpay.user.session;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class ProfileResultType extends TypeToken<Map<String, ResultVo<UserInfo>>> {
}
