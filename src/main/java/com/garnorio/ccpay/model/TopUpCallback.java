/*
 * Handles the recharge-configuration reply. It opens UserTopUpActivity with the whole
 * RechargePageVo only when the rechargeRatio part succeeded with results. A reply of the wrong
 * type or without rechargeRatio shows toast_2, and a failed rechargeRatio shows the server
 * message.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.view.ToastMaker;

/**
 * 充值 api handler
 */
class TopUpCallback implements ResponseListener {
    private final Activity activity;

    TopUpCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object, int page) {
        if (object == null || !(object instanceof RechargePageVo)) {
            ToastMaker.makeText(activity, R.string.toast_2, 1500).show();
            return;
        }
        RechargePageVo vo = (RechargePageVo) object;
        // Only rechargeRatio is checked; the rebate-rule part of the same reply never stops the
        // screen from opening.
        if (vo.rechargeRatio == null) {
            ToastMaker.makeText(activity, R.string.toast_2, 1500).show();
            return;
        }
        if (vo.rechargeRatio.isSuccess && vo.rechargeRatio.results != null) {
            Intent intent = new Intent(activity, UserTopUpActivity.class);
            intent.putExtra("mRechargePageVo", vo);
            activity.startActivity(intent);
        } else {
            ToastMaker.makeText(activity, vo.rechargeRatio.msg, 1500).show();
        }
    }
}
