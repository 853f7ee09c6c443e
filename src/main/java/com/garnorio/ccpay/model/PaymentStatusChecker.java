/*
 * Polls the server in the background to find out whether an order has been paid, then reports the
 * outcome on the UI thread. run() posts a loading dialog, then calls checkPaymentStatus(), which
 * blocks on one HTTP request per attempt and calls itself again while the answer is pending or
 * empty. Every UI effect is posted to a main-looper Handler as a small Runnable that reads this
 * object's package-private activity and loadingDialog fields. Posts carry equal 1 ms delays and
 * run in order, so the dismiss posted last runs after the dialog was created.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.solbetix.net.NetRequest;
import com.solbetix.json.JsonUtil;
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
 * Runs on its own thread because checkPaymentStatus() sleeps and performs blocking network I/O,
 * which must stay off the main thread.
 */
class PaymentStatusChecker extends Thread
{
	Activity activity;
	ProgressDialog loadingDialog;
	final GameCardPay parent;


	private OrderInfoVo orderInfo;
	private Handler handler;
	/**
	 * Counts the requests sent in the current run. It is reset in run() and only ever increases,
	 * which bounds the recursion in checkPaymentStatus().
	 */
	private int retryCount = 0;

	public PaymentStatusChecker(GameCardPay parent, Activity activity, OrderInfoVo orderInfoVo) 
	{
		super();
		this.parent = parent;
		this.activity = activity;
		orderInfo = orderInfoVo;
		// Bound to the main looper so that the posted toasts, dialogs and result callbacks touch
		// views only on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	private void showToast(String text) 
	{
		handler.postDelayed(new ShowToastRunnable(this, text), 1);
	}

	private void showLoading()
	{
		handler.postDelayed(new ShowLoadingRunnable(this), 1);
	}
	
	private void notifyResult(String status) 
	{
		handler.postDelayed(new PayResultFinisher(this, status), 1);
	}
	
	private void dismissLoading()
	{
		handler.postDelayed(new DismissLoadingRunnable(this), 1);
	}
	
	// Polls the order status once a second, giving up after 20 attempts
	public void checkPaymentStatus()
	{
		try {
			sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Trace: run() sets the count to 0. Calls one through twenty each raise it by one and send
		// a request. The 21st call finds 20, sends nothing and reports "0001" as the final status.
		if (retryCount == 20) {
			notifyResult("0001");
			showToast(activity.getString(R.string.pay_status_0001_1));
		} else {
			retryCount++;
			PaymentRequest request = new PaymentRequest(activity);
			
			// The transaction number is stored under the same method key that is used in the URL
			// and in the result lookup below.
			request.getOrCreatePageParams("payment.checkOrderPaid").put("transaction_no", orderInfo.transactionNo);
		
			String data = request.buildRequestBody();
			String url = String.format("https://api.gamepay.example/apicenter/%s/%s","payment.checkOrderPaid", request.getSignature());
			NetRequest httpRequest = ApiRequest.create(Request.Method.POST, url).addParam("data", data);
			HurlStack stack = new HurlStack();
			try {
				HttpResponse response = stack.performRequest(httpRequest, new HashMap<String, String>());
				String result = null;
				// Only a 200 response body is read. Any other status leaves result null, which is
				// handled like an empty body and triggers another attempt.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
				}
				
				if (!TextUtils.isEmpty(result)) {
					// The reply is a JSON object keyed by API method name, so the entry for
					// payment.checkOrderPaid carries this request's outcome.
					Map<String, ResultVo> resultMap = (Map<String, ResultVo>) JsonUtil.fromJson(result, new ResultMapTypeToken(this).getType());
					ResultVo resultVo = resultMap.get("payment.checkOrderPaid");
					// When the call reports failure, the server message is shown and polling stops
					// without posting any result.
					if (resultVo.isSuccess) {
						Map<String, String> results = (Map<String, String>)resultVo.results;
						
						String status = results.get("status");
						String msg = results.get("message");
						
						// "0001" means the order is still pending, so the method recurses after
						// the next one-second sleep. "0000" and "0002" end polling with a toast
						// and a result. Any other status ends polling silently.
						if (TextUtils.equals(status, "0001")) {
							checkPaymentStatus();
						} else if (TextUtils.equals(status, "0000")
								|| TextUtils.equals(status, "0002")
								) {
							showToast(msg);
							notifyResult(status);
						}
					} else {
						showToast(resultVo.msg);
					}
				} else {
					checkPaymentStatus();
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				notifyResult("0001");
				showToast(activity.getString(R.string.pay_status_0001_1));
			}
		}
	}

	@Override
	public void run() 
	{
		showLoading();
		retryCount = 0;
		checkPaymentStatus();
		// Posted only after the whole recursive check has returned, so the dialog stays up for
		// every attempt.
		dismissLoading();
	}
}
