/*
 * Drives game-card payment. startGameCardPay asks the server for the gamecard channel and hands
 * the reply to DKPayCallback, which opens DKPayActivity. submitGameCard posts the card details to
 * payment.gamecardPay and lets GameCardCallback start status polling. handleGameCardResult
 * interprets the returned activity result and reports both "0000" and "0001" to the listener as
 * completed, with their matching status strings, then marks the order paid and finishes the
 * activity.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;

import java.util.TreeMap;

public class GameCardPay extends PayApi {
    /**
     * Any other pay_result value, or a null listener, leaves the activity open and reports
     * nothing. For example, "0001" yields a PayResult with status "0001" and the pay_status_0001
     * message.
     */
    public static void handleGameCardResult(Activity activity, Intent resultIntent, OrderInfoVo orderInfo, PayListener listener) {
        if (resultIntent == null) {
            return;
        }

        String payResult = resultIntent.getExtras().getString("pay_result");
        boolean paid = TextUtils.equals(payResult, "0000");
        boolean pending = TextUtils.equals(payResult, "0001");
        if ((paid || pending) && listener != null) {
            int statusDesc = paid ? R.string.pay_status_0000 : R.string.pay_status_0001;
            PayResult result = new PayResult(payResult,
                    orderInfo.productName,
                    orderInfo.remark,
                    orderInfo.payPrice,
                    orderInfo.transactionNo,
                    activity.getString(statusDesc)
            );
            listener.onComplete(result);
            orderInfo.paySuccess = true;
            activity.finish();
        }
    }

    public static void startGameCardPay(Activity activity, OrderInfoVo orderInfo) {
        GameCardPay.requestGameCardInfo(activity, orderInfo.transactionNo, new DKPayCallback(activity, orderInfo));
    }

    /**
     * Delegates to PayApi.choosePaymentChannel with the gamecard enum constant's name as the
     * channel code.
     */
    private static void requestGameCardInfo(Context context, String transactionNo, ResponseListener listener) {
        choosePaymentChannel(context, transactionNo, PaymentChannelEnum.gamecard.name(), listener);
    }

    public void submitGameCard(Activity activity, OrderInfoVo orderInfo,
                               final String paymentCode,
                               final String amount,
                               final String cardNo,
                               final String password
    ) {
        // A null order sends no request.
        if (orderInfo != null) {
            ParamRequest request = createTaskRequest(activity, new GameCardResultType(this).getType(), true, null, new String[]{"payment.gamecardPay"});
            PaymentRequest params = new PaymentRequest(activity);
            // The card fields go into the parameter map keyed by payment.gamecardPay, the same
            // action the request was created with, so they are sent with that action.
            TreeMap<String, String> map = params.getOrCreatePageParams("payment.gamecardPay");
            map.put("transaction_no", orderInfo.transactionNo);
            map.put("issuer_code", paymentCode);
            map.put("card_money", amount);
            map.put("card_sn", cardNo);
            map.put("card_pwd", password);

            request.setParams(params);
            request.setListener(new GameCardCallback(this, activity, orderInfo));
            request.request(1, 20000, 0);
        }
    }
}
