/*
 * Handles the reply to the card submission. Success starts a new OrderPollingThread to wait for
 * the payment to settle. A failure shows the server message, and a reply that is not a ResultVo
 * shows a generic error toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.api.ResponseListener;
import com.garnorio.component.vo.ResultVo;

class RechargeCardSubmitCallback implements ResponseListener {
	final RechargeCardPayment owner;
	private final Activity activity;
	private final OrderInfoVo orderVo;
	
	
	RechargeCardSubmitCallback(RechargeCardPayment rechargeCardPayment, Activity activity, OrderInfoVo orderVo) {
		owner = rechargeCardPayment;
		this.activity = activity;
		this.orderVo = orderVo;
	}

	@Override
	public void onResponse(Object value, int page) {
		if (value != null && value instanceof ResultVo) {
			ResultVo resultVo = (ResultVo) value;
			if (resultVo.isSuccess) {
				// Each successful reply starts its own thread; the owner payment object is passed
				// on unchanged.
				new OrderPollingThread(owner, activity, orderVo).start();
			} else {
				ToastMaker.makeText(activity, resultVo.msg, 1500).show();
			}
		} else {
			ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
		}
	}
}
