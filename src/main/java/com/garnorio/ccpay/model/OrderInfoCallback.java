/*
 * Handles the reply that carries an Alipay order string. On a successful ResultVo with results, it
 * reads "orderInfo" from the string map and starts AlipayPayment.payAsync with the order and
 * listener. A failed call shows a toast with the server's message, and a reply that is not a
 * ResultVo shows toast_2.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 获取支付宝订单信息后发起支付
 */
class OrderInfoCallback implements ResponseListener {
    private final Activity activity;
    private final OrderInfoVo orderInfo;
    private final PayListener listener;

    OrderInfoCallback(Activity activity, OrderInfoVo orderInfo, PayListener listener) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void onResult(Object data, int page) {
        if (data != null && data instanceof ResultVo) {
            ResultVo result = (ResultVo) data;
            if (result.isSuccess && result.results != null) {
                Map<String, String> results = (Map<String, String>) result.results;
                // This string is what the Alipay SDK pays; AlipayTask later parses the SDK's reply
                // to it.
                String orderString = results.get("orderInfo");
                AlipayPayment.payAsync(activity, orderString, this.orderInfo, listener);
            } else {
                ToastMaker.makeText(activity, result.msg, 1500).show();
            }
        } else {
            ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
        }
    }
}
