/*
 * Builds and sends the payment-related server requests. Each is a ParamRequest naming one or more
 * actions, with the parameters kept in a PaymentRequest under the same action names. Each method
 * lists its actions, fills their parameter maps, attaches the caller's listener and starts the
 * request. The reply is parsed with the matching Gson type token. Actions without parameters still
 * call getOrCreatePageParams, so every listed action has its own parameter map.
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;

import java.util.TreeMap;

/**
 * 支付与充值相关的接口请求
 */
public class PayApi extends BaseRequests {
    public static void fetchRechargeConfig(Context context, ResponseListener objListener) {
        // Rebate rules and recharge ratio are fetched in one request and parsed together into a
        // RechargePageVo, which TopUpCallback reads.
        ParamRequest request = createTaskRequest(context, new RechargePageType().getType(), true, null, new String[]{"activity.getRebateRule", "payment.getRechargeRatio"});
        PaymentRequest params = new PaymentRequest(context);
        params.getOrCreatePageParams("activity.getRebateRule");
        params.getOrCreatePageParams("payment.getRechargeRatio");
        request.setParams(params);
        request.setListener(objListener);
        request.load(1);
    }

    /**
     * Asks the server to use the given channel code for a transaction; GameCardPay passes
     * "gamecard" here.
     */
    public static void choosePaymentChannel(Context context, String transactionNo, String paymentChannelCode, ResponseListener objListener) {
        ParamRequest request = createTaskRequest(context, new ChannelListType().getType(), true, null,
                new String[]{"payment.choosePaymentChannel"});
        PaymentRequest params = new PaymentRequest(context);
        TreeMap<String, String> map = params.getOrCreatePageParams("payment.choosePaymentChannel");
        map.put("transaction_no", transactionNo);
        map.put("paymentChannelCode", paymentChannelCode);
        request.setParams(params);
        request.setListener(objListener);
        request.request(1, 5000, 0);
    }

    public static void createOrderAndChannels(Context context, String productId, String payPrice, String partnerTransactionNo, ResponseListener objListener) {
        // Four actions in one request, parsed together into a single OrderPageVo.
        ParamRequest request = createTaskRequest(context, new OrderPageType().getType(), true, null,
                new String[]{"payment.createOrder",
                "payment.paymentChannels",
                "payment.serviceInfo",
                "sdkMessage.floatInCasher"}
        );
        PaymentRequest params = new PaymentRequest(context);
        TreeMap<String, String> map = params.getOrCreatePageParams("payment.paymentChannels");
        // This call sends isRecharge "false" for a product purchase, while recharge sends "true"
        // to the same action.
        map.put("isRecharge", "false");
        map.put("productId", productId);

        map = params.getOrCreatePageParams("payment.createOrder");
        map.put("productId", productId);
        map.put("partnerTransactionNo", partnerTransactionNo);
        // A null or empty payPrice sends no custom_amount key at all.
        if (!TextUtils.isEmpty(payPrice)) {
            map.put("custom_amount", payPrice);
        }
        params.getOrCreatePageParams("payment.serviceInfo");
        params.getOrCreatePageParams("sdkMessage.floatInCasher");
        request.setParams(params);
        request.setListener(objListener);
        request.request(1, 2500, 0);
    }

    public static void recharge(Context context, String amount, String userName, ResponseListener objListener) {
        ParamRequest request = createTaskRequest(context, new RechargeOrderType().getType(), true, null,
                new String[]{"payment.recharge",
                "payment.paymentChannels",
                "payment.serviceInfo"}
        );
        PaymentRequest params = new PaymentRequest(context);
        TreeMap<String, String> map = params.getOrCreatePageParams("payment.paymentChannels");
        map.put("isRecharge", "true");

        // map is reassigned to the payment.recharge parameters before money and userName are put,
        // so the serviceInfo call in between does not change which map receives them.
        map = params.getOrCreatePageParams("payment.recharge");
        params.getOrCreatePageParams("payment.serviceInfo");
        map.put("money", amount);
        map.put("userName", userName);
        request.setParams(params);
        request.setListener(objListener);
        request.request(1, 2500, 0);
    }
}
