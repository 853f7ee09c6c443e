/*
 * Gson type token parsing an OrderPageVo from the recharge request.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.OrderPageVo;

class RechargeOrderType extends TypeToken<OrderPageVo> {
}
