/*
 * Gson type token for a map from API method name to a ResultVo of string map.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class CheckOrderTypeToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
}
