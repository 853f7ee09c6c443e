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

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GameCardPay extends PayApi {
    public static void handleGameCardResult(Activity acty, Intent resultIntent, OrderInfoVo orderInfo, PayListener listener) {
        if (resultIntent == null) {
            return;
        }

        String payResult = resultIntent.getExtras().getString("pay_result");
        boolean pr = TextUtils.equals(payResult, "0000");
        boolean prDsc = TextUtils.equals(payResult, "0001");
        if ((pr || prDsc) && listener != null) {
            int statusDesc = pr ? R.string.pay_status_0000 : R.string.pay_status_0001;
            PayResult result = new PayResult(payResult,
                    orderInfo.productName,
                    orderInfo.remark,
                    orderInfo.payPrice,
                    orderInfo.transactionNo,
                    acty.getString(statusDesc)
            );
            listener.onComplete(result);
            orderInfo.paySuccess = true;
            acty.finish();
        }
    }

    public static void startGameCardPay(Activity activity, OrderInfoVo orderInfo) {
        GameCardPay.requestGameCardInfo(activity, orderInfo.transactionNo, new DKPayCallback(activity, orderInfo));
    }

    private static void requestGameCardInfo(Context mContext, String transactionNo, ResponseListener handler) {
        choosePaymentChannel(mContext, transactionNo, PaymentChannelEnum.gamecard.name(), handler);
    }

    public void submitGameCard(Activity activity, OrderInfoVo orderInfo,
                               final String paymentCode,
                               final String amount,
                               final String cardNo,
                               final String password
    ) {
        if (orderInfo != null) {
            Type resultType = new GameCardResultType(this).getType();
            ParamRequest request = createTaskRequest(activity, resultType, true, null, new String[]{"payment.gamecardPay"});
            PaymentRequest params = new PaymentRequest(activity);
            TreeMap<String, String> map = params.getOrCreatePageParams("payment.gamecardPay");
            map.put("transaction_no", orderInfo.transactionNo);
            map.put("issuer_code", paymentCode);
            map.put("card_money", amount);
            map.put("card_sn", cardNo);
            map.put("card_pwd", password);

            request.setParams(params);
            ResponseListener handler = new GameCardCallback(this, activity, orderInfo);
            request.setListener(handler);
            request.request(1, 20000, 0);
        }
    }
}
