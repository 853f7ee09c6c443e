/*
 * Polls the server once a second to learn whether a recharge-card order has been paid, then ends
 * the activity with a status code. run shows a loading dialog, polls and then hides the dialog.
 * This thread cannot touch views, so each UI step is posted as a Runnable to a Handler on the main
 * looper. Those tasks read the package-private loadingDialog and activity fields. pollOrderStatus
 * sends each request synchronously on this thread and calls itself again while the order is still
 * pending.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.solbetix.json.JsonUtil;
import com.solbetix.net.FormRequest;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.api.ProgressDialog;
import com.garnorio.api.ApiRequest;
import com.garnorio.component.vo.ResultVo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * 定时轮询检查订单支付状态
 * 
 *
 */
class OrderPollingThread extends Thread {
	final RechargeCardPayment owner;

	/**
	 * Written by ShowProgressTask and read by DismissProgressTask, both on the main thread.
	 */
	ProgressDialog loadingDialog;
	Activity activity;
	private OrderInfoVo orderVo;
	private Handler handler;
	/**
	 * Number of status requests made so far; pollOrderStatus gives up once it reaches 20.
	 */
	private int retryCount;
	
	
	public OrderPollingThread(RechargeCardPayment rechargeCardPayment, Activity activity, OrderInfoVo orderVo) {
		super();
		this.retryCount = 0;
		this.owner = rechargeCardPayment;
		this.activity = activity;
		this.orderVo = orderVo;
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	
	private void showToast(String message) {
		handler.postDelayed(new ShowToastTask(this, message), 1L);
	}
	
	private void showLoading() {
		handler.postDelayed(new ShowProgressTask(this), 1L);
	}

	private void finishWithResult(String result) {
		handler.postDelayed(new FinishWithResultTask(this, result), 1L);
	}


	private void hideLoading() {
		handler.postDelayed(new DismissProgressTask(this), 1L);
	}
	
	/**
	 * Each call sleeps one second first. retryCount rises from 0 to 20 over at most 20 requests.
	 * The 21st call sees 20 and ends with code 0001, so a pending order gets at least 21 seconds.
	 */
	public void pollOrderStatus() {
		try {
			sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (retryCount == 20) {
			showToast(activity.getString(R.string.pay_status_0001_1));
			finishWithResult("0001");
			
		} else {
			retryCount++;
			
			PaymentRequest request = new PaymentRequest(activity);
			request.getOrCreatePageParams("payment.checkOrderPaid").put("transaction_no", orderVo.transactionNo);
			String data = request.buildRequestBody();
			// The method name and the request signature form the last two path segments of the
			// endpoint.
			String url = String.format("https://android-api.example/apicenter/%s/%s", "payment.checkOrderPaid", request.getSignature());
			HurlStack stack = new HurlStack();
			FormRequest httpRequest = ApiRequest.create(Request.Method.POST, url).addParam("data", data);
			try {
				// Blocking HTTP call on this background thread. Any exception from it, or from the
				// parsing below, ends polling with 0001.
				HttpResponse response = stack.performRequest(httpRequest, new HashMap<String, String>());
				String result = null;
				// A non-200 status leaves result null. That is handled like an empty body, so
				// polling simply starts again.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
				}
				if (!TextUtils.isEmpty(result)) {
					Map<String, ResultVo<Map<String, String>>> maps = (Map<String, ResultVo<Map<String, String>>>) JsonUtil.fromJson(result, new OrderPaidTypeToken(this).getType());
					ResultVo<Map<String, String>> resultVo = maps.get("payment.checkOrderPaid");
					if (!resultVo.isSuccess) {
						// 接口调用失败
						showToast(resultVo.msg);
					} else {
						Map<String, String> results = resultVo.results;
						String status = results.get("status");
						String message = results.get("message");
						// 0001 means the order is still pending, so the method calls itself again;
						// the retryCount limit keeps the depth to at most 20 further calls.
						if (TextUtils.equals(status, "0001")) {
							pollOrderStatus();
						} else if (TextUtils.equals(status, "0000") || TextUtils.equals(status, "0002")) {
							showToast(message);
							finishWithResult(status);
						}
					}
				} else {
					pollOrderStatus();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(activity.getString(R.string.pay_status_0001_1));
				finishWithResult("0001");
			}
			
		}
	}

	@Override
	public void run() {
		showLoading();
		retryCount = 0;
		pollOrderStatus();
		// This is posted after any finish task, so the dialog is dismissed after setResult and
		// onBackPressed have run on the main thread.
		hideLoading();
	}
}
