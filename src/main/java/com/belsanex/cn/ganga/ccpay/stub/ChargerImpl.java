/*
 * Runs a CCPay payment for a PayInfo. pay and charge store the context and PayInfo, set isCharge,
 * and call the inherited createOrder with this object as the DoAfter. afterSuccess gets the order,
 * and both branches reach ccPay. ccPay finds a configured pay point in CCpayData and calls the SDK
 * with either a fixed pay point or a computed amount; results and lookup failures go to
 * payInfo.payCallback.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.content.Context;

import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.ccpay.resource.CCpayData;

import java.math.BigDecimal;
import java.util.List;

public class ChargerImpl extends Charger implements DoAfter {
    /**
     * Both fields are overwritten by every pay or charge. The SDK listeners read payInfo when they
     * fire, so results go to the PayInfo stored by the latest call.
     */
    private Context context;
    private PayInfo payInfo;


    @Override
	public void pay(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

    @Override
	public void charge(Context context, PayInfo payInfo) {
        this.context = context;
        payInfo.isCharge = true;
        this.payInfo = payInfo;
        createOrder(context, payInfo, this, null);
	}

	@Override
	public void afterFailed(String errorInfo, Exception exception) {
        // When payCallback is null the failure is dropped.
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
        ccPay(order);

	}

	public void doCharge(SFOrder order) {
        ccPay(order);

	}

	public void ccPay(SFOrder order) {
		CCpayData.SFCCPAYAppPayPoint payPoint = getPayPoint();
		// With no matching pay point the SDK is not called, and the caller gets "DONT FIND PAY
		// POINT".
		if (payPoint == null) {
			afterFailed("DONT FIND PAY POINT", null);
			return;
		}
		// A configured price of 0 marks a custom-price pay point: the amount is built from
		// unitPrice times defaultCount via SFMoney and passed as a string. Any other price sends
		// the goodsid alone.
		if (payPoint.price == 0) {
			BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);
			BigDecimal unitCount = new BigDecimal(payInfo.defaultCount);
			SFMoney money = SFMoney.createFromRMBFen(unitPrice).multiply(unitCount);
			CCPaySdk.getInstance().pay(context, payPoint.goodsid, money.valueOfRMBYuan().toString(), order.orderId, new PayListener() {

				@Override
				public void onComplete(PayResult result) {
					// "0000" maps to success, "0002" to "failed" and "0003" to "cancel"; any other
					// status reaches no callback.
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
			CCPaySdk.getInstance().pay(context, payPoint.goodsid, order.orderId, new PayListener() {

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
	// 返回支付点

	public CCpayData.SFCCPAYAppPayPoint getPayPoint() {
        // Takes the first entry whose productName equals itemName and whose price is 0 or the
        // total. For example unitPrice 600 and defaultCount 2 give 1200, which matches an entry
        // priced 1200 or 0. Returns null when none match.
        CCpayData.SFCCPAYAppPayPoint payPoint = null;
        List<CCpayData.SFCCPAYAppPayPoint> payPoints = CCpayData.instance().getPayPoints();
        boolean found = false;
		for (CCpayData.SFCCPAYAppPayPoint item : payPoints) {
			int totalPrice = payInfo.unitPrice * payInfo.defaultCount;
			if ((item.productName.equals(payInfo.itemName) && item.price == totalPrice) || (item.productName.equals(payInfo.itemName) && item.price == 0)) {
				payPoint = item;
                found = true;
                break;
			}
		}
        if (!found) {
            new Exception("DONT FIND PAY POINT");
        }
		return payPoint;
	}

}
