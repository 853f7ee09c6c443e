/*
 * Handles the reply to a game-card channel request. A successful ResultVo with results is read as
 * a string map. Its "orderInfo" and "notice" values, plus the order, are passed to DKPayActivity,
 * started for request code 40. Any other reply ends in a toast, showing the server message when
 * the reply parsed but the call failed.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.DKPayActivity;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 点卡支付 proxy callback
 */
class DKPayCallback implements ResponseListener {
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    DKPayCallback(Activity activity, OrderInfoVo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResult(Object data, int page) {
        if (data == null || !(data instanceof ResultVo)) {
            ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
            return;
        }
        ResultVo result = (ResultVo) data;
        if (result.isSuccess && result.results != null) {
            // The cast is unchecked; results is expected to be the Map<String, String> that
            // ChannelListType parses for payment.choosePaymentChannel, and a missing key simply
            // yields a null extra.
            Map<String, String> results = (Map<String, String>) result.results;
            String dkInfo = results.get("orderInfo");
            Intent intent = new Intent(activity, DKPayActivity.class);
            intent.putExtra("dkInfo", dkInfo);
            intent.putExtra("mOrderInfoVo", orderInfo);
            intent.putExtra("notice", results.get("notice"));
            activity.startActivityForResult(intent, 40);
        } else {
            ToastMaker.makeText(activity, result.msg, 1500).show();
        }
    }
}
