/*
 * Gson type token for the RechargePageVo that top-up configuration requests return.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.RechargePageVo;

class RechargePageType extends TypeToken<RechargePageVo> {
}
