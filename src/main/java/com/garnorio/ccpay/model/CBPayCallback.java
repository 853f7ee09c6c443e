/*
 * Handles the server reply to a cashier payment-info request. A successful ResultVo with results
 * opens CBPayActivity with the payment info and the order, for a result under request code 20.
 * Otherwise a toast shows the server's message when the reply parsed but failed, or the generic
 * toast_2 string when it is not a ResultVo.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.CBPayActivity;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

import java.io.Serializable;

/**
 * 获取支付信息后打开 CBPayActivity
 */
class CBPayCallback implements ResponseListener {
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    CBPayCallback(Activity activity, OrderInfoVo orderInfo) {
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
            Intent intent = new Intent(activity, CBPayActivity.class);
            // The cast lets the payload travel as an Intent extra, and it throws
            // ClassCastException if results is not Serializable at runtime.
            intent.putExtra("mCBPayInfoVo", (Serializable) result.results);
            intent.putExtra("mOrderInfoVo", orderInfo);
            activity.startActivityForResult(intent, 20);
        } else {
            ToastMaker.makeText(activity, result.msg, 1500).show();
        }
    }
}
