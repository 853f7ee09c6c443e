/*
 * Starts an Alipay payment. pay asks the server to prepare the order through
 * PayApi.choosePaymentChannel with the alipay channel name and hands the reply to
 * OrderInfoCallback. payAsync runs an AlipayTask off the main thread, and extractBlock pulls one
 * braced value out of a result string.
 */
package com.garnorio.ccpay.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.api.ResponseListener;

public class AlipayPayment extends PayApi {

	
	/**
	 * 支付宝
	 * 
	 * @param activity
	 * @param orderVo
	 * @param listener
	 */
	public static void pay(Activity activity, OrderInfoVo orderVo, PayListener listener) {
		requestOrder(activity, orderVo.transactionNo, new OrderInfoCallback(activity, orderVo, listener));
	}
	
	private static void requestOrder(Context context, String orderNo, ResponseListener listener) {
		choosePaymentChannel(context, orderNo, PaymentChannelEnum.alipay.name(), listener);
	}
	
	/**
	 * Returns the text after key={ up to the last } in the whole string. For status={ok} and key
	 * status it yields ok, but with several braced blocks the result runs on to the final brace.
	 */
	static String extractBlock(String original, String key) {
		String search = key + "={";
		int begin = original.indexOf(search) + search.length();
		return original.substring(begin, original.lastIndexOf("}"));
	}

	@SuppressLint("NewApi")
	static void payAsync(Activity activity, String orderString, OrderInfoVo orderVo, PayListener listener) {
		AlipayTask alipayTask = new AlipayTask(activity, orderString, listener, orderVo);
		// executeOnExecutor needs API 11, hence the version check and the lint suppression; older
		// devices use plain execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alipayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			alipayTask.execute();
		}
	}
}
