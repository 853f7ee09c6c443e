/*
 * Gson type token mapping method name to a ResultVo of string map; it is built with a
 * PaymentStatusChecker reference.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class ResultMapTypeToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final PaymentStatusChecker host;


    ResultMapTypeToken(PaymentStatusChecker checker) {
        super();
        this.host = checker;
    }
}
