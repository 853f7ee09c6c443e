/*
 * Gson type token for the payment.rechargecardPay reply: method name mapped to a ResultVo of
 * string map.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RechargeCardTypeToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final RechargeCardPayment host;

    RechargeCardTypeToken(RechargeCardPayment payment) {
        super();
        this.host = payment;
    }
}
