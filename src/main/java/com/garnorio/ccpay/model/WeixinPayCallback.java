/*
 * Handles the server reply to the Weixin order request. On success it takes the orderInfo URI
 * string, records its prepayid query value on the order and opens the URI through
 * WeixinPayment.launchWeixin. Failures show the server message or a generic error toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.api.ResponseListener;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class WeixinPayCallback implements ResponseListener {

	private final OrderInfoVo orderVo;
	private final Activity activity;

	WeixinPayCallback(OrderInfoVo orderVo, Activity activity) {
		this.orderVo = orderVo;
		this.activity = activity;
	}

	@Override
	public void onResponse(Object value, int page) {
		if (value != null && value instanceof ResultVo) {
			ResultVo resultVo = (ResultVo) value;
			if (resultVo.isSuccess && resultVo.results != null) {
				String orderInfo = ((Map<String, String>)resultVo.results).get("orderInfo");
				if (!TextUtils.isEmpty(orderInfo)) {
					// If the orderInfo query holds prepayid=abc, preTransactionNo becomes abc; if
					// the parameter is absent, it is null.
					orderVo.preTransactionNo = Uri.parse(orderInfo).getQueryParameter("prepayid");
					WeixinPayment.launchWeixin(activity, orderInfo);
				}
			} else {
				ToastMaker.makeText(activity, resultVo.msg, 1500).show();
			}
		} else {
			ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
		}

	}
}
