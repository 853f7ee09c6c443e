/*
 * QQ wallet channel. pay goes on only when the com.b.a.a.a.c check for pay returns true; it then
 * requests the order through choosePaymentChannel with the qqpay name. QqPayCallback passes the
 * parsed order map to payWithOrderInfo, which fills the request object and sends it. handleResult
 * later passes the returned intent along with a QqPayResultCallback.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.api.ResponseListener;

import java.util.Map;

public class QqPayment extends PayApi {


    /**
     * QQ钱包
     * @param activity
     * @param orderVo
     */
    public static void pay(Activity activity, OrderInfoVo orderVo) {
        boolean apiAvailable = com.b.a.a.a.c.a(activity, "").a("pay");
        if (apiAvailable) {
            requestOrder(activity, orderVo.transactionNo, new QqPayCallback(activity));
        } else {
            // Shown when that check returns false; in that case no order request is made.
            ToastMaker.makeText(activity, activity.getString(R.string.cc_pay_qq_nonsupport), 1500).show();
        }
    }

    private static void requestOrder(Context context, String orderNo, ResponseListener listener) {
        choosePaymentChannel(context, orderNo, PaymentChannelEnum.qqpay.name(), listener);
    }

    static void payWithOrderInfo(Activity activity, Map<String, String> map) {
        // Used to build the f value: for app_id 123, f becomes qqPay123.
        final int appId = DensityUtil.getMetaInt(activity, "app_id");
        com.b.a.a.b.b.a_2 paymentApi = new com.b.a.a.b.b.a_2();
        paymentApi.a = map.get("appId");
        paymentApi.f = "qqPay" + appId;
        paymentApi.i = map.get("tokenId");
        paymentApi.e = map.get("serialNumber");
        paymentApi.g = map.get("");
        paymentApi.h = map.get("");
        paymentApi.j = map.get("nonce");
        // Long.valueOf throws NumberFormatException if timeStamp is missing or not a number, and
        // nothing in this method catches it.
        paymentApi.k = Long.valueOf(map.get("timeStamp"));
        paymentApi.l = map.get("bargainorId");
        paymentApi.n = map.get("sig");
        paymentApi.m = map.get("sigType");

        // The request is sent only when its c() returns true; otherwise the method just returns.
        if (paymentApi.c()) {
            com.b.a.a.a.c.a(activity, "").a(paymentApi);
        }
    }

    public static void handleResult(final Activity activity, Intent intent, final OrderInfoVo orderVo, final PayListener listener) {
        // A null intent carries no result, so no callback is registered.
        if (intent == null) {
            return;
        }
        com.b.a.a.a.c.a(activity, "").a(intent, new QqPayResultCallback(orderVo, activity, listener));
    }
}
