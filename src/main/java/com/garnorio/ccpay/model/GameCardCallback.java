/*
 * Handles the reply to a game-card submission: on success it starts a PaymentStatusChecker thread
 * for the order, otherwise it shows a toast. Only isSuccess is checked here, so results may be
 * null on the success path.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

/**
 * gamecard api callback
 * 点卡充值提交时回调
 */
class GameCardCallback implements ResponseListener {
    final GameCardPay gameCardPay;
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    GameCardCallback(GameCardPay gameCardPay, Activity activity, OrderInfoVo orderInfo) {
        this.gameCardPay = gameCardPay;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResult(Object data, int page) {
        // A reply that is null or not a ResultVo shows the generic toast_2 string instead of a
        // server message.
        if (data == null || !(data instanceof ResultVo)) {
            ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
            return;
        }
        ResultVo result = (ResultVo) data;
        if (result.isSuccess) {
            // 提交成功后启动线程查询支付结果
            new PaymentStatusChecker(gameCardPay, activity, orderInfo).start();
            return;
        }
        ToastMaker.makeText(activity, result.msg, 1500).show();
    }
}
