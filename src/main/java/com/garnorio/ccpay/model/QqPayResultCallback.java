/*
 * Callback that QqPayment.handleResult passes along with the returned intent. Only when the
 * response is a com.b.a.a.b.b.b whose a() returns true does it report a 0000 PayResult built from
 * the order to the listener, mark the order paid and finish the activity.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;

class QqPayResultCallback implements com.b.a.a.a.b {
    private final OrderInfoVo orderVo;
    private final Activity activity;
    private final PayListener listener;
    QqPayResultCallback(OrderInfoVo orderVo, Activity activity, PayListener listener) {
        this.orderVo = orderVo;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void a(com.b.a.a.b.a.b response) {
        // Any other response type, or a() returning false, leaves the listener uncalled and the
        // activity open.
        if (!(response instanceof com.b.a.a.b.b.b)) {
            return;
        }
        com.b.a.a.b.b.b apiResponse = (com.b.a.a.b.b.b) response;
        if (apiResponse.a()) {
            PayResult payResult = new PayResult(
                    "0000", orderVo.productName, orderVo.remark, orderVo.payPrice, orderVo.transactionNo,
                    activity.getString(R.string.pay_status_0000));
            listener.onComplete(payResult);
            orderVo.paySuccess = true;
            activity.finish();
        }
    }
}
