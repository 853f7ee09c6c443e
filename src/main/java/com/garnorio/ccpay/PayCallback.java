package com.garnorio.ccpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.view.ToastMaker;

/**
 * Handles the create-order response. If it is an OrderPageVo whose order succeeded and carries a
 * non-empty transaction number, the caller's PayListener is registered under that number and
 * PayOrderActivity opens with the number and the order page. A failed order shows the server's
 * message as a toast, and a null or other-typed response shows a generic toast.
 */
class PayCallback implements ResponseListener {
	final CCPaySdk sdk;
	private final PayListener listener;
	private final Context context;

	PayCallback(CCPaySdk sdk, PayListener listener, Context context) {
		this.sdk = sdk;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onResponse(Object data, int page) {
		if (data != null && (data instanceof OrderPageVo)) {
			OrderPageVo orderPageVo = (OrderPageVo) data;
			// A null orderInfo ends quietly, with no toast.
			if (orderPageVo.orderInfo != null) {// 后台接口请求成功
				if (orderPageVo.orderInfo.isSuccess
						&& orderPageVo.orderInfo.results != null) {
					String transactionNo = orderPageVo.orderInfo.results.transactionNo;
					// An empty transaction number or a null listener means nothing is registered,
					// nothing is started and no toast is shown.
					if (!TextUtils.isEmpty(transactionNo) && listener != null) {
						sdk.payListeners.put(transactionNo, listener);
						Intent intent = new Intent(context,
								PayOrderActivity.class);
						intent.putExtra("transactionNo", transactionNo);
						intent.putExtra("mOrderPageVo", orderPageVo);
						context.startActivity(intent);
					}
				} else {
					ToastMaker.makeText(context, orderPageVo.orderInfo.msg, 1500).show();
				}
			}
		} else {
			ToastMaker.makeText(context, R.string.toast_2, 1500).show();
		}
	}
}
