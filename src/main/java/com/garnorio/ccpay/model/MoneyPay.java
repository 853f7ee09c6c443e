/*
 * Coordinates balance payment and top-up. openTopUp loads recharge configuration and opens the
 * top-up screen through TopUpCallback. startCashierPay fetches payment info for an order and opens
 * CBPayActivity through CBPayCallback. payWithCoupon charges the order with a coupon code and lets
 * MoneyPayResultCallback return "success" to the previous screen. handleMoneyPayResult turns that
 * "success" result into a "0000" PayResult, marks the order paid and finishes the activity.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;

import java.util.TreeMap;

/**
 * 过程控制在这个类, 支付过程和结果也在这个类
 */
public class MoneyPay extends PayApi {
    public static void openTopUp(Activity activity) {
        fetchRechargeConfig(activity, new TopUpCallback(activity));
    }

    public static void handleMoneyPayResult(Activity activity, Intent resultIntent, OrderInfoVo orderInfo, PayListener listener) {
        // The null check comes first, so an activity that returned no Intent counts as unpaid
        // instead of being dereferenced.
        boolean paid = resultIntent != null && TextUtils.equals(resultIntent.getExtras().getString("pay_result"), "success");
        if (paid && listener != null) {
            PayResult result = new PayResult(
                    "0000",
                    orderInfo.productName,
                    orderInfo.remark,
                    orderInfo.payPrice,
                    orderInfo.transactionNo,
                    activity.getString(R.string.pay_status_0000)
            );
            // The PayResult is built from the order itself, since the result Intent carries only
            // the "success" flag.
            listener.onComplete(result);
            orderInfo.paySuccess = true;
            activity.finish();
        }
    }

    public static void startCashierPay(Activity activity, OrderInfoVo orderInfo) {
        requestPayInfo(activity, orderInfo.transactionNo, new CBPayCallback(activity, orderInfo));
    }

    public static void payWithCoupon(Activity activity, OrderInfoVo orderInfo, String cashCouponCode) {
        if (orderInfo != null) {
            // A null order sends nothing. The reply is parsed with StringMapResultType, and a
            // progress dialog is requested with no message.
            ParamRequest request = createTaskRequest(activity, new StringMapResultType().getType(), true, null, new String[]{"payment.ccplayMoneyPay"});
            PaymentRequest params = new PaymentRequest(activity);
            TreeMap<String, String> map = params.getOrCreatePageParams("payment.ccplayMoneyPay");
            map.put("transaction_no", orderInfo.transactionNo);
            map.put("couponCode", cashCouponCode);
            request.setParams(params);
            request.setListener(new MoneyPayResultCallback(activity));
            request.request(1, 5000, 0);
        }
    }

    /**
     * Requests payment.ccplayPayInfo for one transaction and parses the reply with CBPayInfoType.
     * The reply goes to the given listener, which startCashierPay supplies as a CBPayCallback.
     */
    private static void requestPayInfo(Context context, String transactionNo, ResponseListener listener) {
        ParamRequest request = createTaskRequest(context, new CBPayInfoType().getType(), true, null, new String[]{"payment.ccplayPayInfo"});
        PaymentRequest params = new PaymentRequest(context);
        TreeMap<String, String> map = params.getOrCreatePageParams("payment.ccplayPayInfo");
        map.put("transaction_no", transactionNo);
        request.setParams(params);
        request.setListener(listener);
        request.request(1, 5000, 0);
    }
}
