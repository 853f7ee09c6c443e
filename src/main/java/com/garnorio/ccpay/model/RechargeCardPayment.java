/*
 * Recharge-card channel. pay asks the server for the order through choosePaymentChannel with the
 * rechargecard name, and RechargeCardCallback then opens RechargePayActivity. submitRechargeCard
 * sends the card's issuer, amount, serial number and password under payment.rechargecardPay. A
 * successful reply starts an OrderPollingThread, which ends the screen with a pay_result code.
 * handleResult turns that code into a PayResult for the listener.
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
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.api.ResponseListener;

import java.util.TreeMap;

public class RechargeCardPayment extends PayApi {

	
	/**
	 * 充值卡
	 * 
	 * @param activity
	 * @param intent
	 * @param orderVo
	 * @param listener
	 */
	public static void handleResult(final Activity activity, Intent intent, final OrderInfoVo orderVo, final PayListener listener) {
		if (null == intent) {
			return;
		}
		// Only 0000 and 0001 are reported; any other code, such as 0002, returns without calling
		// the listener or finishing.
		final String payResult = intent.getExtras().getString("pay_result");
		if (TextUtils.equals(payResult, "0000") || TextUtils.equals(payResult, "0001")) {
			// With a null listener nothing is reported and the activity stays open.
			if (null != listener) {
				// 0000 selects the pay_status_0000 text and 0001 selects pay_status_0001 as the
				// PayResult message.
				int stringId = TextUtils.equals(payResult, "0000") ? R.string.pay_status_0000 : R.string.pay_status_0001;
				PayResult paymentVo = new PayResult(
						payResult, orderVo.productName, orderVo.remark, orderVo.payPrice,
						orderVo.transactionNo, activity.getString(stringId));
				listener.onComplete(paymentVo);
				orderVo.paySuccess = true;
				activity.finish();
			}
		}
		
	}
	
	/**
	 * 充值卡
	 * 
	 * @param activity
	 * @param orderVo
	 */
	public static void pay(Activity activity, OrderInfoVo orderVo) {
		requestOrder(activity, orderVo.transactionNo, new RechargeCardCallback(activity, orderVo));
	}
	
	private static void requestOrder(Context context, String orderNo, ResponseListener listener) {
		choosePaymentChannel(context, orderNo, PaymentChannelEnum.rechargecard.name(), listener);
	}

	/**
	 * This is an instance method because the type token and the submit callback keep a reference
	 * to this payment object, and OrderPollingThread later receives that same object.
	 */
	public void submitRechargeCard(final Activity activity, final OrderInfoVo orderVo,
								   String issuerCode, String cardMoney, String cardSn, String cardPassword) {
		if (orderVo == null) {
			return;
		}
		final ParamRequest request = createTaskRequest(activity, new RechargeCardTypeToken(this).getType(), true, null, new String[]{"payment.rechargecardPay"});
		// 参数
		PaymentRequest params = new PaymentRequest(activity);
		TreeMap<String, String> paymentMap = params.getOrCreatePageParams("payment.rechargecardPay");
		paymentMap.put("transaction_no", orderVo.transactionNo);
		paymentMap.put("issuer_code", issuerCode);
		paymentMap.put("card_money", cardMoney);
		paymentMap.put("card_sn", cardSn);
		paymentMap.put("card_pwd", cardPassword);
		request.setParams(params);

		request.setListener(new RechargeCardSubmitCallback(this, activity, orderVo));
		request.request(1, 20000, 0);
	}
}
