package com.garnorio.ccpay.request;

import android.content.Context;

import com.solbetix.util.DensityUtil;
import com.garnorio.api.RequestParameters;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.ChannelManager;
import com.garnorio.ccpay.user.session.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters for the payment API, built from a fixed API key and secret string plus the
 * current session's token and user ID. Before the base class serialises the body, each page's
 * parameter map gets the developer key and app id from manifest meta-data, the SDK version code
 * string and the current channel.
 */
public class PaymentRequest extends RequestParameters {

	private Context context;

	public PaymentRequest(Context context) {
		// The token and user ID are read once here, so a session change after construction is not
		// reflected.
		super("android_payment_sdk",
				"YOUR_API_SECRET",
				UserSession.getToken(),
				UserSession.getUserId());
		this.context = context;
	}

	@Override
	public String buildRequestBody() {
		// 为整个请求封装机密参数：开发者密码
		HashMap<String, TreeMap<String, String>> params = getPageParams();
		// With no page parameters, nothing is added and the base body is built as is.
		if (params != null) {
			for (Map.Entry<String, TreeMap<String, String>> entry : params
					.entrySet()) {
				TreeMap<String, String> value = entry.getValue();
				value.put("developerKey", DensityUtil.getMetaString(context.getApplicationContext(), "developer_key"));
				value.put("packageId", DensityUtil.getMetaInt(context.getApplicationContext(), "app_id") + "");
				value.put("sdk_versionCode",
						context.getString(R.string.sdk_versionCode));
				value.put("channelId", ChannelManager.getInstance().getChannel());
			}
		}
		return super.buildRequestBody();
	}
}
