/*
 * Weixin channel. pay first checks that the app's package is installed, then asks the server for
 * the order through choosePaymentChannel with the weixinpay name. WeixinPayCallback opens the
 * returned URI with launchWeixin under request code 30. handleResult takes no intent; it asks the
 * server whether the order was paid through checkPaidAndNotify, whose reply goes to
 * PaySuccessCallback.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.api.ResponseListener;

import java.util.TreeMap;

public class WeixinPayment extends PayApi {


    /**
     * 微信支付
     * @param activity
     * @param orderVo
     */
    public static void pay(Activity activity, OrderInfoVo orderVo) {
        if (!isWeixinInstalled(activity)) {
            ToastMaker.makeText(activity, activity.getString(R.string.cc_pay_wx_nonsupport), 1500).show();
            return;
        }
        requestOrder(activity, orderVo.transactionNo, new WeixinPayCallback(orderVo, activity));
    }

    /**
     * 微信支付
     * @param activity
     * @param orderVo
     * @param listener
     */
    public static void checkPaidAndNotify(final Activity activity, final OrderInfoVo orderVo, final PayListener listener) {
        // Without a transaction number there is nothing to query, so no request is sent.
        if (orderVo == null || TextUtils.isEmpty(orderVo.transactionNo)) {
            return;
        }
        final ParamRequest request = createTaskRequest(activity, new CheckOrderTypeToken().getType(), true, null, new String[]{"payment.checkOrderPaid"});
        PaymentRequest params = new PaymentRequest(activity);
        // The query carries only the order's transaction_no.
        TreeMap<String, String> paymentMap = params.getOrCreatePageParams("payment.checkOrderPaid");
        paymentMap.put("transaction_no", orderVo.transactionNo);
        request.setParams(params);
        request.setListener(new PaySuccessCallback(orderVo, activity, listener));
        request.request(1, 20000 , 20);
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            // Any installed version of the package counts. A missing package throws
            // NameNotFoundException, which gives false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            return null != packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void requestOrder(Context context, String orderNo, ResponseListener listener) {
        choosePaymentChannel(context, orderNo, PaymentChannelEnum.weixinpay.name(), listener);
    }


    public static void handleResult(Activity activity, OrderInfoVo orderVo, PayListener listener) {
        if (orderVo == null || TextUtils.isEmpty(orderVo.transactionNo)) {
            return;
        }
        checkPaidAndNotify(activity, orderVo, listener);

    }


    static void launchWeixin(Activity activity, String orderInfo) {
        // The server's orderInfo is used directly as the view URI, so whichever app handles that
        // URI receives it; the result comes back with request code 30.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(orderInfo));
        activity.startActivityForResult(intent, 30);
    }

}
