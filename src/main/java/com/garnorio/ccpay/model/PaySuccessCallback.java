/*
 * Handles an order-status reply. Only a successful ResultVo whose results map has status "0000"
 * leads to action: it notifies the listener with a "0000" PayResult built from the order, marks
 * the order paid and finishes the activity. Every other reply, including one that is not a
 * ResultVo, is ignored without a toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 订单状态为 0000 时通知支付成功并关闭页面
 */
class PaySuccessCallback implements ResponseListener {
    private final OrderInfoVo orderInfo;
    private final Activity activity;
    private final PayListener listener;

    PaySuccessCallback(OrderInfoVo orderInfo, Activity activity, PayListener listener) {
        this.orderInfo = orderInfo;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(Object data, int page) {
        if (data != null && data instanceof ResultVo) {
            ResultVo result = (ResultVo) data;
            if (!result.isSuccess) {
                return;
            }
            // results is read as a string map, and only its "status" value decides the outcome.
            Map<String, String> results = (Map<String, String>) result.results;
            String status = results.get("status");
            if (!TextUtils.equals(status, "0000")) {
                return;
            }
            PayResult resultObj = new PayResult(
                    "0000",
                    orderInfo.productName,
                    orderInfo.remark,
                    orderInfo.payPrice,
                    orderInfo.transactionNo,
                    activity.getString(R.string.pay_status_0000)
                    );
            // The listener is notified before the order is marked paid and the activity finishes,
            // the same order the other result handlers in this package use.
            listener.onComplete(resultObj);
            orderInfo.paySuccess = true;
            activity.finish();
        }
    }
}
