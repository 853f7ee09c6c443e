/*
 * Runs an extended payment for a PayExtendInfo. payExtend stores the context and info, clears
 * isCharge and calls the inherited createOrder with this object as the DoAfter; afterSuccess then
 * reaches doPay with the order. doPay looks up a configured pay point when itemCode is empty.
 * Otherwise it uses itemCode with a price mode read from the remain JSON. SDK results go to
 * payInfo.payCallback.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.content.Context;
import android.util.Log;

import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.ccpay.resource.CCpayData;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayExtendImpl extends PayExtend implements DoAfter {

	protected static final String TAG = "ganga";
	private Context context;
	private PayExtendInfo payInfo;

	public PayExtendImpl(Context context, PayInfo payItem) {
		this.context = context;
		// The cast requires a PayExtendInfo; any other PayInfo throws ClassCastException here and
		// in payExtend.
		this.payInfo = (PayExtendInfo) payItem;
	}

	@Override
	public void afterFailed(String errorInfo, Exception exception) {
		if (payInfo.payCallback != null) {
            payInfo.payCallback.onFailed(errorInfo);
        }
	}

	@Override
	public void afterSuccess(SFOrder order) {
		if (payInfo.isCharge) {
			doCharge(order);
		} else {
			doPay(order);
		}

	}

	public void doPay(SFOrder order) {
		Log.e(TAG, "payextend");
		// With no itemCode the pay point comes from CCpayData, and the SDK gets its goodsid with
		// no amount, whatever price the entry has.
		if (payInfo.itemCode == null || payInfo.itemCode.length() == 0) {
			Log.e(TAG, "payextend1");

			CCpayData.SFCCPAYAppPayPoint payPoint = getPayPoint();
			if (payPoint == null) {
				afterFailed("DONT FIND PAY POINT", null);
				return;
			}
			CCPaySdk.getInstance().pay(context, payPoint.goodsid, order.orderId, new PayListener() {
				@Override
				public void onComplete(PayResult result) {
					// "0000" reports success, "0002" failed and "0003" cancel; other codes reach
					// no callback.
					if ("0000".equals(result.statusCode)) {
						if (payInfo.payCallback != null) {
                            payInfo.payCallback.onSuccess("success");
                        }
					} else if ("0002".equals(result.statusCode)) {
						if (payInfo.payCallback != null) {
                            payInfo.payCallback.onFailed("failed");
                        }
					} else if ("0003".equals(result.statusCode)) {
						if (payInfo.payCallback != null) {
                            payInfo.payCallback.onFailed("cancel");
                        }
					}

				}
			});

		} else {
			// Without remain no price mode is known, so the method returns without calling the SDK
			// or any callback.
			if (payInfo.remain == null || payInfo.remain.length() == 0) {
				return;
			}

			try {
				// remain must be a JSON object with a "paytype" key, for example
				// {"paytype":"customprice"}. A missing key or another value makes no SDK call, and
				// unparseable text is only printed.
				JSONObject json = new JSONObject(payInfo.remain);
				if (json.has("paytype")) {
					String type = json.getString("paytype");
					if (type.equals("fixprice")) { // 计费点固定价格
						Log.e(TAG, type);
						// itemCode is sent as the pay point with the order id and no amount.
						CCPaySdk.getInstance().pay(context, payInfo.itemCode, order.orderId, new PayListener() {
							@Override
							public void onComplete(PayResult result) {
								if ("0000".equals(result.statusCode)) {
									if (payInfo.payCallback != null) {
                                        payInfo.payCallback.onSuccess("success");
                                    }
								} else if ("0002".equals(result.statusCode)) {
									if (payInfo.payCallback != null) {
                                        payInfo.payCallback.onFailed("failed");
                                    }
								} else if ("0003".equals(result.statusCode)) {
									if (payInfo.payCallback != null) {
                                        payInfo.payCallback.onFailed("cancel");
                                    }
								}

							}
						});
					} else if (type.equals("customprice")) {
						Log.e(TAG, type);
						// The amount is unitPrice times defaultCount built via SFMoney and sent as
						// a string next to itemCode.
						BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);
						BigDecimal unitCount = new BigDecimal(payInfo.defaultCount);
						SFMoney money = SFMoney.createFromRMBFen(unitPrice).multiply(unitCount);

						CCPaySdk.getInstance().pay(context, payInfo.itemCode, money.valueOfRMBYuan().toString(), order.orderId, new PayListener() {
							@Override
							public void onComplete(PayResult result) {
								if ("0000".equals(result.statusCode)) {
									if (payInfo.payCallback != null) {
                                        payInfo.payCallback.onSuccess("success");
                                    }
								} else if ("0002".equals(result.statusCode)) {
									if (payInfo.payCallback != null) {
                                        payInfo.payCallback.onFailed("failed");
                                    }
								} else if ("0003".equals(result.statusCode)) {
									if (payInfo.payCallback != null) {
                                        payInfo.payCallback.onFailed("cancel");
                                    }
								}

							}
						});

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return;
		}
	}

	// 返回支付点
	public CCpayData.SFCCPAYAppPayPoint getPayPoint() {
		// Returns the first entry whose productName equals itemName and whose price is 0 or
		// unitPrice times defaultCount. For example 150 times 4 matches an entry priced 600 or 0.
		// Returns null if none match.
		for (CCpayData.SFCCPAYAppPayPoint item : CCpayData.instance().getPayPoints()) {
			if (item.productName.equals(payInfo.itemName) && (item.price == payInfo.unitPrice * payInfo.defaultCount || item.price == 0)) {
				return item;
			}
		}
        return null;
	}

	public void doCharge(SFOrder order) {
		doPay(order);
	}

	@Override
	public void payExtend(Context context, PayInfo payItem) {
		this.context = context;
		this.payInfo = (PayExtendInfo) payItem;
		// Clearing isCharge sends afterSuccess down the doPay branch.
		payInfo.isCharge = false;
		createOrder(context, payInfo, this, null);
	}

}
