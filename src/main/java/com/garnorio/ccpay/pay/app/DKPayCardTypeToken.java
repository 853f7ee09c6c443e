/*
 * Gson type token that keeps the generic shape ArrayList<TopUpCardInfoVo> so a JSON card list can
 * be parsed.
 */
package com.garnorio.ccpay.pay.app;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;

import java.util.ArrayList;

class DKPayCardTypeToken extends TypeToken<ArrayList<TopUpCardInfoVo>> {
    final DKPayActivity activity;

    DKPayCardTypeToken(DKPayActivity dkPayActivity) {
        this.activity = dkPayActivity;
    }
}
