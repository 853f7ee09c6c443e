/*
 * Handles the server reply to the QQ wallet order request. On success it parses the orderInfo JSON
 * string into a string map and passes it to QqPayment.payWithOrderInfo. Otherwise it shows the
 * server message or a generic error toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.text.TextUtils;

import com.solbetix.json.JsonUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.api.ResponseListener;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class QqPayCallback implements ResponseListener {

	private final Activity activity;
	
	QqPayCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object value, int page) {
		if (value != null && value instanceof ResultVo) {
			ResultVo resultVo = (ResultVo) value;
			if (resultVo.isSuccess && resultVo.results != null) {
				String orderInfo = ((Map<String, String>) resultVo.results).get("orderInfo");
				// An empty or missing orderInfo is ignored and no message is shown.
				if (!TextUtils.isEmpty(orderInfo)) {
					Map<String, String> map = (Map<String, String>) JsonUtil.fromJson(orderInfo, new StringMapTypeToken(this).getType());
					QqPayment.payWithOrderInfo(activity, map);
				}
			} else {
				ToastMaker.makeText(activity, resultVo.msg, 1500).show();
			}
		} else {
			ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
		}
		
	}
}
