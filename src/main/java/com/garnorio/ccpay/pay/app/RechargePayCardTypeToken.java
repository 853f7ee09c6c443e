/*
 * Gson type token that keeps the generic shape ArrayList<TopUpCardInfoVo> so a JSON card list for
 * the recharge screen can be parsed.
 */
package com.garnorio.ccpay.pay.app;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;

import java.util.ArrayList;

class RechargePayCardTypeToken extends TypeToken<ArrayList<TopUpCardInfoVo>> {
    final RechargePayActivity activity;

    RechargePayCardTypeToken(RechargePayActivity rechargePayActivity) {
        this.activity = rechargePayActivity;
    }
}
