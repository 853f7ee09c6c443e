/*
 * Gson type token for the payment.getDataeyeAppId reply: method name mapped to a ResultVo of
 * DataeyeApp.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.DataeyeApp;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class DataeyeAppTypeToken extends TypeToken<Map<String, ResultVo<DataeyeApp>>> {
}
