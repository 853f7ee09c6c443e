package com.garnorio.ccpay;

import android.content.Context;
import android.util.Log;

import com.dataeye.DCAgent;
import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.user.vo.DataeyeApp;
import com.garnorio.component.vo.ResultVo;

/**
 * Receives the DataEye config result and, when it is a successful ResultVo with results,
 * initialises DCAgent with the app ID and channel code it carries.
 */
class StatsCallback implements ResponseListener {
	final CCPaySdk.Stats stats;
	private final Context context;

	StatsCallback(CCPaySdk.Stats stats, Context context) {
		this.stats = stats;
		this.context = context;
	}

	@Override
	public void onResponse(Object data, int page) {
		if (data != null) {
			// The cast assumes only a ResultVo arrives; any other non-null type throws
			// ClassCastException.
			ResultVo resultVo = (ResultVo) data;
			if (resultVo != null && resultVo.isSuccess && resultVo.results != null) {
				DataeyeApp app = (DataeyeApp) resultVo.results;
				Log.i("aa", app.toString());
				DCAgent.initConfig(context, app.dataeyeAppId, app.channelCode);
			}
		}
	}
}
