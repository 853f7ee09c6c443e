// Stand-in for the 易接 (SF online) channel-aggregation framework: order creation shared by Charger and PayExtend.
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public abstract class OrderCreator {

	// Makes a local order id, tells the game, then hands the order to the adapter on the UI thread.
	public void createOrder(Context context, PayInfo payInfo, final DoAfter doAfter, Object extra) {
		final String orderId = UUID.randomUUID().toString().replace("-", "");
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onOderNo(orderId);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				doAfter.afterSuccess(new SFOrder(orderId));
			}
		});
	}
}
