/*
 * UnionPay channel. pay requests the order through choosePaymentChannel with the unionpay name.
 * UnionPayCallback passes the returned orderInfo to launchUnionPay, which starts the UnionPay
 * PayActivity. handleResult reads the pay_result extra from the returning intent.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.api.ResponseListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayPayment extends PayApi {

	
	/**
	 * 银联
	 * 
	 * @param activity
	 * @param intent
	 * @param orderVo
	 * @param listener
	 */
	public static void handleResult(Activity activity, Intent intent, final OrderInfoVo orderVo, final PayListener listener) {
		if (null == intent) {
			return;
		}
		String payResult = intent.getExtras().getString("pay_result");
		// Only the value success counts; any other result returns without telling the listener or
		// closing the activity.
		if (!TextUtils.equals(payResult, "success")) {
			return;
		}
		// A 0000 PayResult is built from the order and sent only when a listener is present; the
		// order is then marked paid and the activity finished.
		if (null != listener) {
			PayResult paymentVo = new PayResult(
					"0000", orderVo.productName, orderVo.remark,
					orderVo.payPrice, orderVo.transactionNo,
					activity.getString(R.string.pay_status_0000));
			listener.onComplete(paymentVo);
			orderVo.paySuccess = true;
			activity.finish();
		}
		
	}
	
	/**
	 * 银联
	 * 
	 * @param activity
	 * @param orderVo
	 */
	public static void pay(Activity activity, OrderInfoVo orderVo) {
		requestOrder(activity, orderVo.transactionNo, new UnionPayCallback(activity));
	}
	
	private static void requestOrder(Context context, String orderNo, ResponseListener listener) {
		choosePaymentChannel(context, orderNo, PaymentChannelEnum.unionpay.name(), listener);
	}

	static void launchUnionPay(Activity activity, String orderInfo) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, orderInfo, "");
	}
}
