/*
 * Gson type token that OrderPollingThread uses to parse the payment.checkOrderPaid reply into a
 * map from method name to a ResultVo of string map.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class OrderPaidTypeToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final OrderPollingThread owner;


    OrderPaidTypeToken(OrderPollingThread orderPollingThread) {
        super();
        owner = orderPollingThread;
    }
}
